#!/usr/bin/env python3
"""Makes src/main/assets/quran.db from the npm package quran-json 3.1.2 (CC-BY-4.0).

    npm pack quran-json@3.1.2 && tar xzf quran-json-3.1.2.tgz
    python3 scripts/make-database.py package/dist

TextService reads columns by position, so their order matters. No served package holds the other
seven translators or a word-by-word breakdown: those columns hold '' and the words table is empty.
"""
import json
import os
import sqlite3
import sys

dist = sys.argv[1]
out = os.path.join(os.path.dirname(__file__), "..", "src", "main", "assets", "quran.db")
english = json.load(open(os.path.join(dist, "quran_en.json"), encoding="utf-8"))
transliteration = json.load(open(os.path.join(dist, "quran_transliteration.json"), encoding="utf-8"))

if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.executescript("""
CREATE TABLE surahinfo (id INTEGER PRIMARY KEY, surahnumber INTEGER, ayahcount INTEGER,
    startayahnumber INTEGER, namearabic TEXT, nameenglish TEXT, namemeaning TEXT, type TEXT,
    revelationorder INTEGER);
CREATE TABLE quran_translations (id INTEGER PRIMARY KEY, surahnumber INTEGER, ayahnumber INTEGER,
    ayahtext TEXT, transliteration TEXT, maududi TEXT, mubarakpuri TEXT, pickthall TEXT,
    saheeh TEXT, sarwar TEXT, shakir TEXT, daryabadi TEXT, yusufali TEXT, ayahtextqalam TEXT);
CREATE TABLE words (surahnumber INTEGER, ayahnumber INTEGER, word INTEGER, arabic TEXT,
    english TEXT);
""")
start = 1
for chapter, spelled in zip(english, transliteration):
    db.execute("INSERT INTO surahinfo VALUES (?, ?, ?, ?, ?, ?, ?, ?, NULL)",
               (chapter["id"], chapter["id"], chapter["total_verses"], start, chapter["name"],
                chapter["transliteration"], chapter["translation"], chapter["type"]))
    start += chapter["total_verses"]
    for verse, spelled_verse in zip(chapter["verses"], spelled["verses"]):
        # Ayah.getAyahTextQalam drops the last four characters: an ayah end mark and its padding.
        db.execute("INSERT INTO quran_translations VALUES (NULL, ?, ?, ?, ?, '', '', '', ?, '', '', '', '', ?)",
                   (chapter["id"], verse["id"], verse["text"], spelled_verse["transliteration"],
                    verse["translation"], verse["text"] + "   \u06dd"))
db.commit()
db.execute("VACUUM")
db.close()
