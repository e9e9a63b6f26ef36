/*
 * Lists surahs, each row showing the number, the English and Arabic names, and the type with the
 * verse count, and opens the chosen surah when tapped. filterList swaps in a new list and rebinds
 * everything, so a filtered result replaces the rows without a new adapter. A tap starts
 * ViewActivity when the layout setting is the slider and AyahListActivity otherwise. It passes the
 * surah number, ayah 1 and an origin marker as string extras.
 */
package com.alvifen.quranemajeedapp.org.quranenglish.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.quranenglish.R;
import com.alvifen.quranemajeedapp.org.quranenglish.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.quranenglish.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.quranenglish.data.Util;
import com.alvifen.quranemajeedapp.org.quranenglish.models.SurahInfo;

import java.util.List;

public class SurahInfoAdapter extends RecyclerView.Adapter<SurahInfoAdapter.ViewHolder> {

    private List<SurahInfo> surahInfoList = null;
    private Context context = null;

    public SurahInfoAdapter(Context context, List<SurahInfo> surahInfoList) {
        this.context = context;
        this.surahInfoList = surahInfoList;
    }

    /**
     * Replaces the list reference rather than copying it. notifyDataSetChanged makes RecyclerView
     * rebind every row, and later clicks index into the new list.
     */
    public void filterList(List<SurahInfo> filteredSurahInfoList) {
        this.surahInfoList = filteredSurahInfoList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.surah_info_row, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        SurahInfo surahInfo = surahInfoList.get(i);
        viewHolder.number.setText(surahInfo.getSurahNumber().toString());
        // Each text view gets its typeface from Util on every bind: Montserrat for the number,
        // Roboto for the English text and AlQalam for the Arabic name.
        viewHolder.number.setTypeface(Util.getMontserratFont(context));
        viewHolder.name.setText(surahInfo.getNameEnglish());
        // With 7 verses, this shows the surah's type followed by " - Verses: 7".
        viewHolder.chaptersCount.setText(surahInfo.getType()+" - Verses: "+surahInfo.getAyahCount());
        viewHolder.nameArabic.setText(surahInfo.getNameArabic());
        viewHolder.name.setTypeface(Util.getRobotoFont(context));
        viewHolder.chaptersCount.setTypeface(Util.getRobotoFont(context));
        viewHolder.nameArabic.setTypeface(Util.getAlQalamFont(context));
    }

    @Override
    public int getItemCount() {
        return surahInfoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView number;
        public TextView name;
        TextView nameArabic, chaptersCount;

        public ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
            name = itemView.findViewById(R.id.name);
            chaptersCount = itemView.findViewById(R.id.chapters_count);
            nameArabic = itemView.findViewById(R.id.name_arabic);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // Any layout value other than LAYOUT_SLIDER falls through to the list screen.
                    if (Util.getLayout(v.getContext()).equals(Util.LAYOUT_SLIDER))
                        intent = new Intent(v.getContext(), ViewActivity.class);
                    else
                        intent = new Intent(v.getContext(), AyahListActivity.class);
                    // Indexes the current list at click time, so after filterList a tap maps to
                    // the filtered entry shown. The surah number is sent as a string, not an
                    // Integer.
                    intent.putExtra("surahNumber", surahInfoList.get(getAdapterPosition()).getSurahNumber().toString());
                    // A surah opened from here always starts at ayah 1, and "fromMenu" marks where
                    // it was opened from.
                    intent.putExtra("ayahNumber", "1");
                    intent.putExtra("activity", "fromMenu");
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
