/*
 * Shows a list of Bookmark entries, one row per bookmark, labelled with the surah's English name
 * and the ayah number in the user's English font and size. Each bind looks up the surah's details
 * through TextService. It stores a "surah:ayah" key as the tag of both the name view and the
 * delete image, so the bookmark a view belongs to can be read back from it.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.quranenglish.R;
import com.alvifen.quranemajeedapp.org.quranenglish.data.TextService;
import com.alvifen.quranemajeedapp.org.quranenglish.data.Util;
import com.alvifen.quranemajeedapp.org.quranenglish.models.Bookmark;
import com.alvifen.quranemajeedapp.org.quranenglish.models.SurahInfo;

import java.util.List;

public class BookmarksRecyclerAdapter extends RecyclerView.Adapter<BookmarksRecyclerAdapter.ViewHolder> {
    private List<Bookmark> bookmarks = null;
    private Context context = null;

    public BookmarksRecyclerAdapter(Context context, List<Bookmark> bookmarks) {
        this.context = context;
        this.bookmarks = bookmarks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bookmark_row, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // A new TextService and a surah lookup run for every bind, including rebinds of recycled
        // rows.
        TextService textService = new TextService();
        Bookmark bookmark = bookmarks.get(i);
        SurahInfo surahInfo = textService.getSurahInfoBySurah(context, bookmark.getSurahNumber());
        // For a bookmark on ayah 255, the label is the surah's English name, two spaces, then
        // "Ayah No. 255".
        viewHolder.name.setText(surahInfo.getNameEnglish() + "  Ayah No. " + bookmarks.get(i).getAyahNumber());
        // Font and size are read from settings on each bind, so changed settings appear as rows
        // rebind.
        viewHolder.name.setTypeface(Util.getSelectedEnglishFont(context));
        viewHolder.name.setTextSize(Util.getEnglishTextFontSize(context));
        // The tag is the surah number, a colon and the ayah number, for example "2:255". The same
        // string goes on both views so either one identifies the bookmark.
        viewHolder.image.setTag(bookmark.getSurahNumber() + ":" + bookmark.getAyahNumber());
        viewHolder.name.setTag(bookmark.getSurahNumber() + ":" + bookmark.getAyahNumber());
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.bookmark_name);
            // The image view is the one with id delete_bookmark.
            image = itemView.findViewById(R.id.delete_bookmark);
        }
    }
}
