-- quran.db (R.string.quran_local_filename), copied from assets by DatabaseHelper.
-- Built by build/make-dbs.sh: sqlite3 src/main/assets/quran.db < src/main/db/quran.sql
--
-- Verse positions (page, quarter, hizb, juz, sajda) follow the Hafs lists of the quran-meta
-- npm package (MIT). The Uthmani text of the kept verses is the King Fahd Complex text as
-- published in the quran-json npm package (CC BY-SA 4.0); their plain text is the standard
-- simple script, and searchtext is that text without diacritics or pause marks, which the
-- REPLACE folding of the searches expects.
PRAGMA auto_vacuum = FULL;
PRAGMA user_version = 1;

CREATE TABLE sora (
    soraid        INTEGER PRIMARY KEY,
    name          TEXT NOT NULL,
    name_tashkeel TEXT NOT NULL,
    name_english  TEXT NOT NULL,
    place         INTEGER NOT NULL
);

-- Read positionally by some callers: keep this column order.
CREATE TABLE aya (
    id           INTEGER PRIMARY KEY,
    soraid       INTEGER NOT NULL,
    ayaid        INTEGER NOT NULL,
    page         INTEGER,
    quarter      INTEGER,
    hezb         INTEGER,
    joza         INTEGER,
    sajda        INTEGER,
    text         TEXT NOT NULL,
    uthmanitext  TEXT NOT NULL,
    searchtext   TEXT NOT NULL,
    quarterstart INTEGER
);
CREATE INDEX aya_sora_aya ON aya (soraid, ayaid);

CREATE TABLE quarters (
    id      INTEGER PRIMARY KEY,
    chapter INTEGER NOT NULL,
    verse   INTEGER NOT NULL,
    quarter INTEGER,
    juz     INTEGER,
    hizb    INTEGER,
    text    TEXT NOT NULL
);

CREATE TABLE audio (
    audioid      INTEGER PRIMARY KEY,
    name         TEXT NOT NULL,
    name_english TEXT NOT NULL,
    subfolder    TEXT NOT NULL,
    bitrate      INTEGER,
    "order"      INTEGER
);

BEGIN TRANSACTION;

-- place: 1 = Makki (revealed in Makkah), 2 = Madani (revealed in Madinah).
INSERT INTO sora VALUES (1, 'الفاتحة', 'الفَاتِحَة', 'Al-Fatihah', 1);
INSERT INTO sora VALUES (2, 'البقرة', 'البَقَرَة', 'Al-Baqarah', 2);
INSERT INTO sora VALUES (3, 'آل عمران', 'آلِ عِمْرَان', 'Al-Imran', 2);
INSERT INTO sora VALUES (4, 'النساء', 'النِّسَاء', 'An-Nisa', 2);
INSERT INTO sora VALUES (5, 'المائدة', 'المَائِدَة', 'Al-Ma''idah', 2);
INSERT INTO sora VALUES (6, 'الأنعام', 'الأَنْعَام', 'Al-An''am', 1);
INSERT INTO sora VALUES (7, 'الأعراف', 'الأَعْرَاف', 'Al-A''raf', 1);
INSERT INTO sora VALUES (8, 'الأنفال', 'الأَنْفَال', 'Al-Anfal', 2);
INSERT INTO sora VALUES (9, 'التوبة', 'التَّوْبَة', 'At-Tawbah', 2);
INSERT INTO sora VALUES (10, 'يونس', 'يُونُس', 'Yunus', 1);
INSERT INTO sora VALUES (11, 'هود', 'هُود', 'Hud', 1);
INSERT INTO sora VALUES (12, 'يوسف', 'يُوسُف', 'Yusuf', 1);
INSERT INTO sora VALUES (13, 'الرعد', 'الرَّعْد', 'Ar-Ra''d', 2);
INSERT INTO sora VALUES (14, 'إبراهيم', 'إِبْرَاهِيم', 'Ibrahim', 1);
INSERT INTO sora VALUES (15, 'الحجر', 'الحِجْر', 'Al-Hijr', 1);
INSERT INTO sora VALUES (16, 'النحل', 'النَّحْل', 'An-Nahl', 1);
INSERT INTO sora VALUES (17, 'الإسراء', 'الإِسْرَاء', 'Al-Isra', 1);
INSERT INTO sora VALUES (18, 'الكهف', 'الكَهْف', 'Al-Kahf', 1);
INSERT INTO sora VALUES (19, 'مريم', 'مَرْيَم', 'Maryam', 1);
INSERT INTO sora VALUES (20, 'طه', 'طه', 'Taha', 1);
INSERT INTO sora VALUES (21, 'الأنبياء', 'الأَنْبِيَاء', 'Al-Anbiya', 1);
INSERT INTO sora VALUES (22, 'الحج', 'الحَجّ', 'Al-Hajj', 2);
INSERT INTO sora VALUES (23, 'المؤمنون', 'المُؤْمِنُون', 'Al-Mu''minun', 1);
INSERT INTO sora VALUES (24, 'النور', 'النُّور', 'An-Nur', 2);
INSERT INTO sora VALUES (25, 'الفرقان', 'الفُرْقَان', 'Al-Furqan', 1);
INSERT INTO sora VALUES (26, 'الشعراء', 'الشُّعَرَاء', 'Ash-Shu''ara', 1);
INSERT INTO sora VALUES (27, 'النمل', 'النَّمْل', 'An-Naml', 1);
INSERT INTO sora VALUES (28, 'القصص', 'القَصَص', 'Al-Qasas', 1);
INSERT INTO sora VALUES (29, 'العنكبوت', 'العَنْكَبُوت', 'Al-Ankabut', 1);
INSERT INTO sora VALUES (30, 'الروم', 'الرُّوم', 'Ar-Rum', 1);
INSERT INTO sora VALUES (31, 'لقمان', 'لُقْمَان', 'Luqman', 1);
INSERT INTO sora VALUES (32, 'السجدة', 'السَّجْدَة', 'As-Sajdah', 1);
INSERT INTO sora VALUES (33, 'الأحزاب', 'الأَحْزَاب', 'Al-Ahzab', 2);
INSERT INTO sora VALUES (34, 'سبأ', 'سَبَأ', 'Saba', 1);
INSERT INTO sora VALUES (35, 'فاطر', 'فَاطِر', 'Fatir', 1);
INSERT INTO sora VALUES (36, 'يس', 'يس', 'Ya-Sin', 1);
INSERT INTO sora VALUES (37, 'الصافات', 'الصَّافَّات', 'As-Saffat', 1);
INSERT INTO sora VALUES (38, 'ص', 'ص', 'Sad', 1);
INSERT INTO sora VALUES (39, 'الزمر', 'الزُّمَر', 'Az-Zumar', 1);
INSERT INTO sora VALUES (40, 'غافر', 'غَافِر', 'Ghafir', 1);
INSERT INTO sora VALUES (41, 'فصلت', 'فُصِّلَت', 'Fussilat', 1);
INSERT INTO sora VALUES (42, 'الشورى', 'الشُّورَى', 'Ash-Shura', 1);
INSERT INTO sora VALUES (43, 'الزخرف', 'الزُّخْرُف', 'Az-Zukhruf', 1);
INSERT INTO sora VALUES (44, 'الدخان', 'الدُّخَان', 'Ad-Dukhan', 1);
INSERT INTO sora VALUES (45, 'الجاثية', 'الجَاثِيَة', 'Al-Jathiyah', 1);
INSERT INTO sora VALUES (46, 'الأحقاف', 'الأَحْقَاف', 'Al-Ahqaf', 1);
INSERT INTO sora VALUES (47, 'محمد', 'مُحَمَّد', 'Muhammad', 2);
INSERT INTO sora VALUES (48, 'الفتح', 'الفَتْح', 'Al-Fath', 2);
INSERT INTO sora VALUES (49, 'الحجرات', 'الحُجُرَات', 'Al-Hujurat', 2);
INSERT INTO sora VALUES (50, 'ق', 'ق', 'Qaf', 1);
INSERT INTO sora VALUES (51, 'الذاريات', 'الذَّارِيَات', 'Adh-Dhariyat', 1);
INSERT INTO sora VALUES (52, 'الطور', 'الطُّور', 'At-Tur', 1);
INSERT INTO sora VALUES (53, 'النجم', 'النَّجْم', 'An-Najm', 1);
INSERT INTO sora VALUES (54, 'القمر', 'القَمَر', 'Al-Qamar', 1);
INSERT INTO sora VALUES (55, 'الرحمن', 'الرَّحْمَن', 'Ar-Rahman', 2);
INSERT INTO sora VALUES (56, 'الواقعة', 'الوَاقِعَة', 'Al-Waqi''ah', 1);
INSERT INTO sora VALUES (57, 'الحديد', 'الحَدِيد', 'Al-Hadid', 2);
INSERT INTO sora VALUES (58, 'المجادلة', 'المُجَادِلَة', 'Al-Mujadilah', 2);
INSERT INTO sora VALUES (59, 'الحشر', 'الحَشْر', 'Al-Hashr', 2);
INSERT INTO sora VALUES (60, 'الممتحنة', 'المُمْتَحَنَة', 'Al-Mumtahanah', 2);
INSERT INTO sora VALUES (61, 'الصف', 'الصَّفّ', 'As-Saff', 2);
INSERT INTO sora VALUES (62, 'الجمعة', 'الجُمُعَة', 'Al-Jumu''ah', 2);
INSERT INTO sora VALUES (63, 'المنافقون', 'المُنَافِقُون', 'Al-Munafiqun', 2);
INSERT INTO sora VALUES (64, 'التغابن', 'التَّغَابُن', 'At-Taghabun', 2);
INSERT INTO sora VALUES (65, 'الطلاق', 'الطَّلَاق', 'At-Talaq', 2);
INSERT INTO sora VALUES (66, 'التحريم', 'التَّحْرِيم', 'At-Tahrim', 2);
INSERT INTO sora VALUES (67, 'الملك', 'المُلْك', 'Al-Mulk', 1);
INSERT INTO sora VALUES (68, 'القلم', 'القَلَم', 'Al-Qalam', 1);
INSERT INTO sora VALUES (69, 'الحاقة', 'الحَاقَّة', 'Al-Haqqah', 1);
INSERT INTO sora VALUES (70, 'المعارج', 'المَعَارِج', 'Al-Ma''arij', 1);
INSERT INTO sora VALUES (71, 'نوح', 'نُوح', 'Nuh', 1);
INSERT INTO sora VALUES (72, 'الجن', 'الجِنّ', 'Al-Jinn', 1);
INSERT INTO sora VALUES (73, 'المزمل', 'المُزَّمِّل', 'Al-Muzzammil', 1);
INSERT INTO sora VALUES (74, 'المدثر', 'المُدَّثِّر', 'Al-Muddaththir', 1);
INSERT INTO sora VALUES (75, 'القيامة', 'القِيَامَة', 'Al-Qiyamah', 1);
INSERT INTO sora VALUES (76, 'الإنسان', 'الإِنْسَان', 'Al-Insan', 2);
INSERT INTO sora VALUES (77, 'المرسلات', 'المُرْسَلَات', 'Al-Mursalat', 1);
INSERT INTO sora VALUES (78, 'النبأ', 'النَّبَأ', 'An-Naba', 1);
INSERT INTO sora VALUES (79, 'النازعات', 'النَّازِعَات', 'An-Nazi''at', 1);
INSERT INTO sora VALUES (80, 'عبس', 'عَبَسَ', 'Abasa', 1);
INSERT INTO sora VALUES (81, 'التكوير', 'التَّكْوِير', 'At-Takwir', 1);
INSERT INTO sora VALUES (82, 'الانفطار', 'الانْفِطَار', 'Al-Infitar', 1);
INSERT INTO sora VALUES (83, 'المطففين', 'المُطَفِّفِين', 'Al-Mutaffifin', 1);
INSERT INTO sora VALUES (84, 'الانشقاق', 'الانْشِقَاق', 'Al-Inshiqaq', 1);
INSERT INTO sora VALUES (85, 'البروج', 'البُرُوج', 'Al-Buruj', 1);
INSERT INTO sora VALUES (86, 'الطارق', 'الطَّارِق', 'At-Tariq', 1);
INSERT INTO sora VALUES (87, 'الأعلى', 'الأَعْلَى', 'Al-A''la', 1);
INSERT INTO sora VALUES (88, 'الغاشية', 'الغَاشِيَة', 'Al-Ghashiyah', 1);
INSERT INTO sora VALUES (89, 'الفجر', 'الفَجْر', 'Al-Fajr', 1);
INSERT INTO sora VALUES (90, 'البلد', 'البَلَد', 'Al-Balad', 1);
INSERT INTO sora VALUES (91, 'الشمس', 'الشَّمْس', 'Ash-Shams', 1);
INSERT INTO sora VALUES (92, 'الليل', 'اللَّيْل', 'Al-Layl', 1);
INSERT INTO sora VALUES (93, 'الضحى', 'الضُّحَى', 'Ad-Duha', 1);
INSERT INTO sora VALUES (94, 'الشرح', 'الشَّرْح', 'Ash-Sharh', 1);
INSERT INTO sora VALUES (95, 'التين', 'التِّين', 'At-Tin', 1);
INSERT INTO sora VALUES (96, 'العلق', 'العَلَق', 'Al-Alaq', 1);
INSERT INTO sora VALUES (97, 'القدر', 'القَدْر', 'Al-Qadr', 1);
INSERT INTO sora VALUES (98, 'البينة', 'البَيِّنَة', 'Al-Bayyinah', 2);
INSERT INTO sora VALUES (99, 'الزلزلة', 'الزَّلْزَلَة', 'Az-Zalzalah', 2);
INSERT INTO sora VALUES (100, 'العاديات', 'العَادِيَات', 'Al-Adiyat', 1);
INSERT INTO sora VALUES (101, 'القارعة', 'القَارِعَة', 'Al-Qari''ah', 1);
INSERT INTO sora VALUES (102, 'التكاثر', 'التَّكَاثُر', 'At-Takathur', 1);
INSERT INTO sora VALUES (103, 'العصر', 'العَصْر', 'Al-Asr', 1);
INSERT INTO sora VALUES (104, 'الهمزة', 'الهُمَزَة', 'Al-Humazah', 1);
INSERT INTO sora VALUES (105, 'الفيل', 'الفِيل', 'Al-Fil', 1);
INSERT INTO sora VALUES (106, 'قريش', 'قُرَيْش', 'Quraysh', 1);
INSERT INTO sora VALUES (107, 'الماعون', 'المَاعُون', 'Al-Ma''un', 1);
INSERT INTO sora VALUES (108, 'الكوثر', 'الكَوْثَر', 'Al-Kawthar', 1);
INSERT INTO sora VALUES (109, 'الكافرون', 'الكَافِرُون', 'Al-Kafirun', 1);
INSERT INTO sora VALUES (110, 'النصر', 'النَّصْر', 'An-Nasr', 2);
INSERT INTO sora VALUES (111, 'المسد', 'المَسَد', 'Al-Masad', 1);
INSERT INTO sora VALUES (112, 'الإخلاص', 'الإِخْلَاص', 'Al-Ikhlas', 1);
INSERT INTO sora VALUES (113, 'الفلق', 'الفَلَق', 'Al-Falaq', 1);
INSERT INTO sora VALUES (114, 'الناس', 'النَّاس', 'An-Nas', 1);

-- aya: one row per verse (6236). text, uthmanitext and searchtext are kept for suras 1, 103,
-- 108, 112, 113, 114 and for 2:253-256; the other rows carry empty text.
-- quarter is the quarter (1-4) within the hizb; quarterstart is 1 on the first verse of a quarter.

-- quarters: the 240 quarters (id 1-240) and the verse each starts at; text is the opening words
-- of that verse where the verse text is kept above, else empty.
INSERT INTO quarters VALUES (1, 1, 1, 1, 1, 1, 'بِسْمِ اللَّهِ الرَّحْمَٰنِ الرَّحِيمِ');
INSERT INTO quarters VALUES (2, 2, 26, 2, 1, 1, '');
INSERT INTO quarters VALUES (3, 2, 44, 3, 1, 1, '');
INSERT INTO quarters VALUES (4, 2, 60, 4, 1, 1, '');
INSERT INTO quarters VALUES (5, 2, 75, 1, 1, 2, '');
INSERT INTO quarters VALUES (6, 2, 92, 2, 1, 2, '');
INSERT INTO quarters VALUES (7, 2, 106, 3, 1, 2, '');
INSERT INTO quarters VALUES (8, 2, 124, 4, 1, 2, '');
INSERT INTO quarters VALUES (9, 2, 142, 1, 2, 3, '');
INSERT INTO quarters VALUES (10, 2, 158, 2, 2, 3, '');
INSERT INTO quarters VALUES (11, 2, 177, 3, 2, 3, '');
INSERT INTO quarters VALUES (12, 2, 189, 4, 2, 3, '');
INSERT INTO quarters VALUES (13, 2, 203, 1, 2, 4, '');
INSERT INTO quarters VALUES (14, 2, 219, 2, 2, 4, '');
INSERT INTO quarters VALUES (15, 2, 233, 3, 2, 4, '');
INSERT INTO quarters VALUES (16, 2, 243, 4, 2, 4, '');
INSERT INTO quarters VALUES (17, 2, 253, 1, 3, 5, 'تِلْكَ الرُّسُلُ فَضَّلْنَا بَعْضَهُمْ عَلَىٰ بَعْضٍ');
INSERT INTO quarters VALUES (18, 2, 263, 2, 3, 5, '');
INSERT INTO quarters VALUES (19, 2, 272, 3, 3, 5, '');
INSERT INTO quarters VALUES (20, 2, 283, 4, 3, 5, '');
INSERT INTO quarters VALUES (21, 3, 15, 1, 3, 6, '');
INSERT INTO quarters VALUES (22, 3, 33, 2, 3, 6, '');
INSERT INTO quarters VALUES (23, 3, 52, 3, 3, 6, '');
INSERT INTO quarters VALUES (24, 3, 75, 4, 3, 6, '');
INSERT INTO quarters VALUES (25, 3, 93, 1, 4, 7, '');
INSERT INTO quarters VALUES (26, 3, 113, 2, 4, 7, '');
INSERT INTO quarters VALUES (27, 3, 133, 3, 4, 7, '');
INSERT INTO quarters VALUES (28, 3, 153, 4, 4, 7, '');
INSERT INTO quarters VALUES (29, 3, 171, 1, 4, 8, '');
INSERT INTO quarters VALUES (30, 3, 186, 2, 4, 8, '');
INSERT INTO quarters VALUES (31, 4, 1, 3, 4, 8, '');
INSERT INTO quarters VALUES (32, 4, 12, 4, 4, 8, '');
INSERT INTO quarters VALUES (33, 4, 24, 1, 5, 9, '');
INSERT INTO quarters VALUES (34, 4, 36, 2, 5, 9, '');
INSERT INTO quarters VALUES (35, 4, 58, 3, 5, 9, '');
INSERT INTO quarters VALUES (36, 4, 74, 4, 5, 9, '');
INSERT INTO quarters VALUES (37, 4, 88, 1, 5, 10, '');
INSERT INTO quarters VALUES (38, 4, 100, 2, 5, 10, '');
INSERT INTO quarters VALUES (39, 4, 114, 3, 5, 10, '');
INSERT INTO quarters VALUES (40, 4, 135, 4, 5, 10, '');
INSERT INTO quarters VALUES (41, 4, 148, 1, 6, 11, '');
INSERT INTO quarters VALUES (42, 4, 163, 2, 6, 11, '');
INSERT INTO quarters VALUES (43, 5, 1, 3, 6, 11, '');
INSERT INTO quarters VALUES (44, 5, 12, 4, 6, 11, '');
INSERT INTO quarters VALUES (45, 5, 27, 1, 6, 12, '');
INSERT INTO quarters VALUES (46, 5, 41, 2, 6, 12, '');
INSERT INTO quarters VALUES (47, 5, 51, 3, 6, 12, '');
INSERT INTO quarters VALUES (48, 5, 67, 4, 6, 12, '');
INSERT INTO quarters VALUES (49, 5, 82, 1, 7, 13, '');
INSERT INTO quarters VALUES (50, 5, 97, 2, 7, 13, '');
INSERT INTO quarters VALUES (51, 5, 109, 3, 7, 13, '');
INSERT INTO quarters VALUES (52, 6, 13, 4, 7, 13, '');
INSERT INTO quarters VALUES (53, 6, 36, 1, 7, 14, '');
INSERT INTO quarters VALUES (54, 6, 59, 2, 7, 14, '');
INSERT INTO quarters VALUES (55, 6, 74, 3, 7, 14, '');
INSERT INTO quarters VALUES (56, 6, 95, 4, 7, 14, '');
INSERT INTO quarters VALUES (57, 6, 111, 1, 8, 15, '');
INSERT INTO quarters VALUES (58, 6, 127, 2, 8, 15, '');
INSERT INTO quarters VALUES (59, 6, 141, 3, 8, 15, '');
INSERT INTO quarters VALUES (60, 6, 151, 4, 8, 15, '');
INSERT INTO quarters VALUES (61, 7, 1, 1, 8, 16, '');
INSERT INTO quarters VALUES (62, 7, 31, 2, 8, 16, '');
INSERT INTO quarters VALUES (63, 7, 47, 3, 8, 16, '');
INSERT INTO quarters VALUES (64, 7, 65, 4, 8, 16, '');
INSERT INTO quarters VALUES (65, 7, 88, 1, 9, 17, '');
INSERT INTO quarters VALUES (66, 7, 117, 2, 9, 17, '');
INSERT INTO quarters VALUES (67, 7, 142, 3, 9, 17, '');
INSERT INTO quarters VALUES (68, 7, 156, 4, 9, 17, '');
INSERT INTO quarters VALUES (69, 7, 171, 1, 9, 18, '');
INSERT INTO quarters VALUES (70, 7, 189, 2, 9, 18, '');
INSERT INTO quarters VALUES (71, 8, 1, 3, 9, 18, '');
INSERT INTO quarters VALUES (72, 8, 22, 4, 9, 18, '');
INSERT INTO quarters VALUES (73, 8, 41, 1, 10, 19, '');
INSERT INTO quarters VALUES (74, 8, 61, 2, 10, 19, '');
INSERT INTO quarters VALUES (75, 9, 1, 3, 10, 19, '');
INSERT INTO quarters VALUES (76, 9, 19, 4, 10, 19, '');
INSERT INTO quarters VALUES (77, 9, 34, 1, 10, 20, '');
INSERT INTO quarters VALUES (78, 9, 46, 2, 10, 20, '');
INSERT INTO quarters VALUES (79, 9, 60, 3, 10, 20, '');
INSERT INTO quarters VALUES (80, 9, 75, 4, 10, 20, '');
INSERT INTO quarters VALUES (81, 9, 93, 1, 11, 21, '');
INSERT INTO quarters VALUES (82, 9, 111, 2, 11, 21, '');
INSERT INTO quarters VALUES (83, 9, 122, 3, 11, 21, '');
INSERT INTO quarters VALUES (84, 10, 11, 4, 11, 21, '');
INSERT INTO quarters VALUES (85, 10, 26, 1, 11, 22, '');
INSERT INTO quarters VALUES (86, 10, 53, 2, 11, 22, '');
INSERT INTO quarters VALUES (87, 10, 71, 3, 11, 22, '');
INSERT INTO quarters VALUES (88, 10, 90, 4, 11, 22, '');
INSERT INTO quarters VALUES (89, 11, 6, 1, 12, 23, '');
INSERT INTO quarters VALUES (90, 11, 24, 2, 12, 23, '');
INSERT INTO quarters VALUES (91, 11, 41, 3, 12, 23, '');
INSERT INTO quarters VALUES (92, 11, 61, 4, 12, 23, '');
INSERT INTO quarters VALUES (93, 11, 84, 1, 12, 24, '');
INSERT INTO quarters VALUES (94, 11, 108, 2, 12, 24, '');
INSERT INTO quarters VALUES (95, 12, 7, 3, 12, 24, '');
INSERT INTO quarters VALUES (96, 12, 30, 4, 12, 24, '');
INSERT INTO quarters VALUES (97, 12, 53, 1, 13, 25, '');
INSERT INTO quarters VALUES (98, 12, 77, 2, 13, 25, '');
INSERT INTO quarters VALUES (99, 12, 101, 3, 13, 25, '');
INSERT INTO quarters VALUES (100, 13, 5, 4, 13, 25, '');
INSERT INTO quarters VALUES (101, 13, 19, 1, 13, 26, '');
INSERT INTO quarters VALUES (102, 13, 35, 2, 13, 26, '');
INSERT INTO quarters VALUES (103, 14, 10, 3, 13, 26, '');
INSERT INTO quarters VALUES (104, 14, 28, 4, 13, 26, '');
INSERT INTO quarters VALUES (105, 15, 1, 1, 14, 27, '');
INSERT INTO quarters VALUES (106, 15, 50, 2, 14, 27, '');
INSERT INTO quarters VALUES (107, 16, 1, 3, 14, 27, '');
INSERT INTO quarters VALUES (108, 16, 30, 4, 14, 27, '');
INSERT INTO quarters VALUES (109, 16, 51, 1, 14, 28, '');
INSERT INTO quarters VALUES (110, 16, 75, 2, 14, 28, '');
INSERT INTO quarters VALUES (111, 16, 90, 3, 14, 28, '');
INSERT INTO quarters VALUES (112, 16, 111, 4, 14, 28, '');
INSERT INTO quarters VALUES (113, 17, 1, 1, 15, 29, '');
INSERT INTO quarters VALUES (114, 17, 23, 2, 15, 29, '');
INSERT INTO quarters VALUES (115, 17, 50, 3, 15, 29, '');
INSERT INTO quarters VALUES (116, 17, 70, 4, 15, 29, '');
INSERT INTO quarters VALUES (117, 17, 99, 1, 15, 30, '');
INSERT INTO quarters VALUES (118, 18, 17, 2, 15, 30, '');
INSERT INTO quarters VALUES (119, 18, 32, 3, 15, 30, '');
INSERT INTO quarters VALUES (120, 18, 51, 4, 15, 30, '');
INSERT INTO quarters VALUES (121, 18, 75, 1, 16, 31, '');
INSERT INTO quarters VALUES (122, 18, 99, 2, 16, 31, '');
INSERT INTO quarters VALUES (123, 19, 22, 3, 16, 31, '');
INSERT INTO quarters VALUES (124, 19, 59, 4, 16, 31, '');
INSERT INTO quarters VALUES (125, 20, 1, 1, 16, 32, '');
INSERT INTO quarters VALUES (126, 20, 55, 2, 16, 32, '');
INSERT INTO quarters VALUES (127, 20, 83, 3, 16, 32, '');
INSERT INTO quarters VALUES (128, 20, 111, 4, 16, 32, '');
INSERT INTO quarters VALUES (129, 21, 1, 1, 17, 33, '');
INSERT INTO quarters VALUES (130, 21, 29, 2, 17, 33, '');
INSERT INTO quarters VALUES (131, 21, 51, 3, 17, 33, '');
INSERT INTO quarters VALUES (132, 21, 83, 4, 17, 33, '');
INSERT INTO quarters VALUES (133, 22, 1, 1, 17, 34, '');
INSERT INTO quarters VALUES (134, 22, 19, 2, 17, 34, '');
INSERT INTO quarters VALUES (135, 22, 38, 3, 17, 34, '');
INSERT INTO quarters VALUES (136, 22, 60, 4, 17, 34, '');
INSERT INTO quarters VALUES (137, 23, 1, 1, 18, 35, '');
INSERT INTO quarters VALUES (138, 23, 36, 2, 18, 35, '');
INSERT INTO quarters VALUES (139, 23, 75, 3, 18, 35, '');
INSERT INTO quarters VALUES (140, 24, 1, 4, 18, 35, '');
INSERT INTO quarters VALUES (141, 24, 21, 1, 18, 36, '');
INSERT INTO quarters VALUES (142, 24, 35, 2, 18, 36, '');
INSERT INTO quarters VALUES (143, 24, 53, 3, 18, 36, '');
INSERT INTO quarters VALUES (144, 25, 1, 4, 18, 36, '');
INSERT INTO quarters VALUES (145, 25, 21, 1, 19, 37, '');
INSERT INTO quarters VALUES (146, 25, 53, 2, 19, 37, '');
INSERT INTO quarters VALUES (147, 26, 1, 3, 19, 37, '');
INSERT INTO quarters VALUES (148, 26, 52, 4, 19, 37, '');
INSERT INTO quarters VALUES (149, 26, 111, 1, 19, 38, '');
INSERT INTO quarters VALUES (150, 26, 181, 2, 19, 38, '');
INSERT INTO quarters VALUES (151, 27, 1, 3, 19, 38, '');
INSERT INTO quarters VALUES (152, 27, 27, 4, 19, 38, '');
INSERT INTO quarters VALUES (153, 27, 56, 1, 20, 39, '');
INSERT INTO quarters VALUES (154, 27, 82, 2, 20, 39, '');
INSERT INTO quarters VALUES (155, 28, 12, 3, 20, 39, '');
INSERT INTO quarters VALUES (156, 28, 29, 4, 20, 39, '');
INSERT INTO quarters VALUES (157, 28, 51, 1, 20, 40, '');
INSERT INTO quarters VALUES (158, 28, 76, 2, 20, 40, '');
INSERT INTO quarters VALUES (159, 29, 1, 3, 20, 40, '');
INSERT INTO quarters VALUES (160, 29, 26, 4, 20, 40, '');
INSERT INTO quarters VALUES (161, 29, 46, 1, 21, 41, '');
INSERT INTO quarters VALUES (162, 30, 1, 2, 21, 41, '');
INSERT INTO quarters VALUES (163, 30, 31, 3, 21, 41, '');
INSERT INTO quarters VALUES (164, 30, 54, 4, 21, 41, '');
INSERT INTO quarters VALUES (165, 31, 22, 1, 21, 42, '');
INSERT INTO quarters VALUES (166, 32, 11, 2, 21, 42, '');
INSERT INTO quarters VALUES (167, 33, 1, 3, 21, 42, '');
INSERT INTO quarters VALUES (168, 33, 18, 4, 21, 42, '');
INSERT INTO quarters VALUES (169, 33, 31, 1, 22, 43, '');
INSERT INTO quarters VALUES (170, 33, 51, 2, 22, 43, '');
INSERT INTO quarters VALUES (171, 33, 60, 3, 22, 43, '');
INSERT INTO quarters VALUES (172, 34, 10, 4, 22, 43, '');
INSERT INTO quarters VALUES (173, 34, 24, 1, 22, 44, '');
INSERT INTO quarters VALUES (174, 34, 46, 2, 22, 44, '');
INSERT INTO quarters VALUES (175, 35, 15, 3, 22, 44, '');
INSERT INTO quarters VALUES (176, 35, 41, 4, 22, 44, '');
INSERT INTO quarters VALUES (177, 36, 28, 1, 23, 45, '');
INSERT INTO quarters VALUES (178, 36, 60, 2, 23, 45, '');
INSERT INTO quarters VALUES (179, 37, 22, 3, 23, 45, '');
INSERT INTO quarters VALUES (180, 37, 83, 4, 23, 45, '');
INSERT INTO quarters VALUES (181, 37, 145, 1, 23, 46, '');
INSERT INTO quarters VALUES (182, 38, 21, 2, 23, 46, '');
INSERT INTO quarters VALUES (183, 38, 52, 3, 23, 46, '');
INSERT INTO quarters VALUES (184, 39, 8, 4, 23, 46, '');
INSERT INTO quarters VALUES (185, 39, 32, 1, 24, 47, '');
INSERT INTO quarters VALUES (186, 39, 53, 2, 24, 47, '');
INSERT INTO quarters VALUES (187, 40, 1, 3, 24, 47, '');
INSERT INTO quarters VALUES (188, 40, 21, 4, 24, 47, '');
INSERT INTO quarters VALUES (189, 40, 41, 1, 24, 48, '');
INSERT INTO quarters VALUES (190, 40, 66, 2, 24, 48, '');
INSERT INTO quarters VALUES (191, 41, 9, 3, 24, 48, '');
INSERT INTO quarters VALUES (192, 41, 25, 4, 24, 48, '');
INSERT INTO quarters VALUES (193, 41, 47, 1, 25, 49, '');
INSERT INTO quarters VALUES (194, 42, 13, 2, 25, 49, '');
INSERT INTO quarters VALUES (195, 42, 27, 3, 25, 49, '');
INSERT INTO quarters VALUES (196, 42, 51, 4, 25, 49, '');
INSERT INTO quarters VALUES (197, 43, 24, 1, 25, 50, '');
INSERT INTO quarters VALUES (198, 43, 57, 2, 25, 50, '');
INSERT INTO quarters VALUES (199, 44, 17, 3, 25, 50, '');
INSERT INTO quarters VALUES (200, 45, 12, 4, 25, 50, '');
INSERT INTO quarters VALUES (201, 46, 1, 1, 26, 51, '');
INSERT INTO quarters VALUES (202, 46, 21, 2, 26, 51, '');
INSERT INTO quarters VALUES (203, 47, 10, 3, 26, 51, '');
INSERT INTO quarters VALUES (204, 47, 33, 4, 26, 51, '');
INSERT INTO quarters VALUES (205, 48, 18, 1, 26, 52, '');
INSERT INTO quarters VALUES (206, 49, 1, 2, 26, 52, '');
INSERT INTO quarters VALUES (207, 49, 14, 3, 26, 52, '');
INSERT INTO quarters VALUES (208, 50, 27, 4, 26, 52, '');
INSERT INTO quarters VALUES (209, 51, 31, 1, 27, 53, '');
INSERT INTO quarters VALUES (210, 52, 24, 2, 27, 53, '');
INSERT INTO quarters VALUES (211, 53, 26, 3, 27, 53, '');
INSERT INTO quarters VALUES (212, 54, 9, 4, 27, 53, '');
INSERT INTO quarters VALUES (213, 55, 1, 1, 27, 54, '');
INSERT INTO quarters VALUES (214, 56, 1, 2, 27, 54, '');
INSERT INTO quarters VALUES (215, 56, 75, 3, 27, 54, '');
INSERT INTO quarters VALUES (216, 57, 16, 4, 27, 54, '');
INSERT INTO quarters VALUES (217, 58, 1, 1, 28, 55, '');
INSERT INTO quarters VALUES (218, 58, 14, 2, 28, 55, '');
INSERT INTO quarters VALUES (219, 59, 11, 3, 28, 55, '');
INSERT INTO quarters VALUES (220, 60, 7, 4, 28, 55, '');
INSERT INTO quarters VALUES (221, 62, 1, 1, 28, 56, '');
INSERT INTO quarters VALUES (222, 63, 4, 2, 28, 56, '');
INSERT INTO quarters VALUES (223, 65, 1, 3, 28, 56, '');
INSERT INTO quarters VALUES (224, 66, 1, 4, 28, 56, '');
INSERT INTO quarters VALUES (225, 67, 1, 1, 29, 57, '');
INSERT INTO quarters VALUES (226, 68, 1, 2, 29, 57, '');
INSERT INTO quarters VALUES (227, 69, 1, 3, 29, 57, '');
INSERT INTO quarters VALUES (228, 70, 19, 4, 29, 57, '');
INSERT INTO quarters VALUES (229, 72, 1, 1, 29, 58, '');
INSERT INTO quarters VALUES (230, 73, 20, 2, 29, 58, '');
INSERT INTO quarters VALUES (231, 75, 1, 3, 29, 58, '');
INSERT INTO quarters VALUES (232, 76, 19, 4, 29, 58, '');
INSERT INTO quarters VALUES (233, 78, 1, 1, 30, 59, '');
INSERT INTO quarters VALUES (234, 80, 1, 2, 30, 59, '');
INSERT INTO quarters VALUES (235, 82, 1, 3, 30, 59, '');
INSERT INTO quarters VALUES (236, 84, 1, 4, 30, 59, '');
INSERT INTO quarters VALUES (237, 87, 1, 1, 30, 60, '');
INSERT INTO quarters VALUES (238, 90, 1, 2, 30, 60, '');
INSERT INTO quarters VALUES (239, 94, 1, 3, 30, 60, '');
INSERT INTO quarters VALUES (240, 100, 9, 4, 30, 60, '');

-- audio: reciters; subfolder is the folder under the audio address base that holds SSSAAA.mp3.
INSERT INTO audio VALUES (1, 'مشاري راشد العفاسي', 'Mishary Rashid Alafasy', 'Alafasy_64kbps', 64, 1);
INSERT INTO audio VALUES (2, 'عبد الباسط عبد الصمد', 'Abdul Basit Abdul Samad', 'Abdul_Basit_Murattal_64kbps', 64, 2);

-- The aya rows are generated from the verse counts, the page starts and the quarters table
-- (each verse takes the page, quarter, hizb and juz of the last start at or before it); then
-- the verses that have text get it.
CREATE TEMP TABLE verse_counts (soraid INTEGER, n INTEGER);
INSERT INTO verse_counts VALUES (1,7), (2,286), (3,200), (4,176), (5,120), (6,165), (7,206), (8,75), (9,129), (10,109), (11,123), (12,111), (13,43), (14,52), (15,99), (16,128), (17,111), (18,110), (19,98), (20,135), (21,112), (22,78), (23,118), (24,64), (25,77), (26,227), (27,93), (28,88), (29,69), (30,60), (31,34), (32,30), (33,73), (34,54), (35,45), (36,83), (37,182), (38,88), (39,75), (40,85), (41,54), (42,53), (43,89), (44,59), (45,37), (46,35), (47,38), (48,29), (49,18), (50,45), (51,60), (52,49), (53,62), (54,55), (55,78), (56,96), (57,29), (58,22), (59,24), (60,13), (61,14), (62,11), (63,11), (64,18), (65,12), (66,12), (67,30), (68,52), (69,52), (70,44), (71,28), (72,28), (73,20), (74,56), (75,40), (76,31), (77,50), (78,40), (79,46), (80,42), (81,29), (82,19), (83,36), (84,25), (85,22), (86,17), (87,19), (88,26), (89,30), (90,20), (91,15), (92,21), (93,11), (94,8), (95,8), (96,19), (97,5), (98,8), (99,8), (100,11), (101,11), (102,8), (103,3), (104,9), (105,5), (106,4), (107,7), (108,3), (109,6), (110,3), (111,5), (112,4), (113,5), (114,6);
CREATE TEMP TABLE page_starts (page INTEGER, soraid INTEGER, ayaid INTEGER);
INSERT INTO page_starts VALUES (1,1,1), (2,2,1), (3,2,6), (4,2,17), (5,2,25), (6,2,30), (7,2,38), (8,2,49), (9,2,58), (10,2,62), (11,2,70), (12,2,77), (13,2,84), (14,2,89), (15,2,94), (16,2,102), (17,2,106), (18,2,113), (19,2,120), (20,2,127), (21,2,135), (22,2,142), (23,2,146), (24,2,154), (25,2,164), (26,2,170), (27,2,177), (28,2,182), (29,2,187), (30,2,191), (31,2,197), (32,2,203), (33,2,211), (34,2,216), (35,2,220), (36,2,225), (37,2,231), (38,2,234), (39,2,238), (40,2,246), (41,2,249), (42,2,253), (43,2,257), (44,2,260), (45,2,265), (46,2,270), (47,2,275), (48,2,282), (49,2,283), (50,3,1), (51,3,10), (52,3,16), (53,3,23), (54,3,30), (55,3,38), (56,3,46), (57,3,53), (58,3,62), (59,3,71), (60,3,78), (61,3,84), (62,3,92), (63,3,101), (64,3,109), (65,3,116), (66,3,122), (67,3,133), (68,3,141), (69,3,149), (70,3,154), (71,3,158), (72,3,166), (73,3,174), (74,3,181), (75,3,187), (76,3,195), (77,4,1), (78,4,7), (79,4,12), (80,4,15), (81,4,20), (82,4,24), (83,4,27), (84,4,34), (85,4,38), (86,4,45), (87,4,52), (88,4,60), (89,4,66), (90,4,75), (91,4,80), (92,4,87), (93,4,92), (94,4,95), (95,4,102), (96,4,106), (97,4,114), (98,4,122), (99,4,128), (100,4,135), (101,4,141), (102,4,148), (103,4,155), (104,4,163), (105,4,171), (106,4,176), (107,5,3), (108,5,6), (109,5,10), (110,5,14), (111,5,18), (112,5,24), (113,5,32), (114,5,37), (115,5,42), (116,5,46), (117,5,51), (118,5,58), (119,5,65), (120,5,71), (121,5,77), (122,5,83), (123,5,90), (124,5,96), (125,5,104), (126,5,109), (127,5,114), (128,6,1), (129,6,9), (130,6,19), (131,6,28), (132,6,36), (133,6,45), (134,6,53), (135,6,60), (136,6,69), (137,6,74), (138,6,82), (139,6,91), (140,6,95), (141,6,102), (142,6,111), (143,6,119), (144,6,125), (145,6,132), (146,6,138), (147,6,143), (148,6,147), (149,6,152), (150,6,158), (151,7,1), (152,7,12), (153,7,23), (154,7,31), (155,7,38), (156,7,44), (157,7,52), (158,7,58), (159,7,68), (160,7,74), (161,7,82), (162,7,88), (163,7,96), (164,7,105), (165,7,121), (166,7,131), (167,7,138), (168,7,144), (169,7,150), (170,7,156), (171,7,160), (172,7,164), (173,7,171), (174,7,179), (175,7,188), (176,7,196), (177,8,1), (178,8,9), (179,8,17), (180,8,26), (181,8,34), (182,8,41), (183,8,46), (184,8,53), (185,8,62), (186,8,70), (187,9,1), (188,9,7), (189,9,14), (190,9,21), (191,9,27), (192,9,32), (193,9,37), (194,9,41), (195,9,48), (196,9,55), (197,9,62), (198,9,69), (199,9,73), (200,9,80), (201,9,87), (202,9,94), (203,9,100), (204,9,107), (205,9,112), (206,9,118), (207,9,123), (208,10,1), (209,10,7), (210,10,15), (211,10,21), (212,10,26), (213,10,34), (214,10,43), (215,10,54), (216,10,62), (217,10,71), (218,10,79), (219,10,89), (220,10,98), (221,10,107), (222,11,6), (223,11,13), (224,11,20), (225,11,29), (226,11,38), (227,11,46), (228,11,54), (229,11,63), (230,11,72), (231,11,82), (232,11,89), (233,11,98), (234,11,109), (235,11,118), (236,12,5), (237,12,15), (238,12,23), (239,12,31), (240,12,38), (241,12,44), (242,12,53), (243,12,64), (244,12,70), (245,12,79), (246,12,87), (247,12,96), (248,12,104), (249,13,1), (250,13,6), (251,13,14), (252,13,19), (253,13,29), (254,13,35), (255,13,43), (256,14,6), (257,14,11), (258,14,19), (259,14,25), (260,14,34), (261,14,43), (262,15,1), (263,15,16), (264,15,32), (265,15,52), (266,15,71), (267,15,91), (268,16,7), (269,16,15), (270,16,27), (271,16,35), (272,16,43), (273,16,55), (274,16,65), (275,16,73), (276,16,80), (277,16,88), (278,16,94), (279,16,103), (280,16,111), (281,16,119), (282,17,1), (283,17,8), (284,17,18), (285,17,28), (286,17,39), (287,17,50), (288,17,59), (289,17,67), (290,17,76), (291,17,87), (292,17,97), (293,17,105), (294,18,5), (295,18,16), (296,18,21), (297,18,28), (298,18,35), (299,18,46), (300,18,54), (301,18,62), (302,18,75), (303,18,84), (304,18,98), (305,19,1), (306,19,12), (307,19,26), (308,19,39), (309,19,52), (310,19,65), (311,19,77), (312,19,96), (313,20,13), (314,20,38), (315,20,52), (316,20,65), (317,20,77), (318,20,88), (319,20,99), (320,20,114), (321,20,126), (322,21,1), (323,21,11), (324,21,25), (325,21,36), (326,21,45), (327,21,58), (328,21,73), (329,21,82), (330,21,91), (331,21,102), (332,22,1), (333,22,6), (334,22,16), (335,22,24), (336,22,31), (337,22,39), (338,22,47), (339,22,56), (340,22,65), (341,22,73), (342,23,1), (343,23,18), (344,23,28), (345,23,43), (346,23,60), (347,23,75), (348,23,90), (349,23,105), (350,24,1), (351,24,11), (352,24,21), (353,24,28), (354,24,32), (355,24,37), (356,24,44), (357,24,54), (358,24,59), (359,24,62), (360,25,3), (361,25,12), (362,25,21), (363,25,33), (364,25,44), (365,25,56), (366,25,68), (367,26,1), (368,26,20), (369,26,40), (370,26,61), (371,26,84), (372,26,112), (373,26,137), (374,26,160), (375,26,184), (376,26,207), (377,27,1), (378,27,14), (379,27,23), (380,27,36), (381,27,45), (382,27,56), (383,27,64), (384,27,77), (385,27,89), (386,28,6), (387,28,14), (388,28,22), (389,28,29), (390,28,36), (391,28,44), (392,28,51), (393,28,60), (394,28,71), (395,28,78), (396,28,85), (397,29,7), (398,29,15), (399,29,24), (400,29,31), (401,29,39), (402,29,46), (403,29,53), (404,29,64), (405,30,6), (406,30,16), (407,30,25), (408,30,33), (409,30,42), (410,30,51), (411,31,1), (412,31,12), (413,31,20), (414,31,29), (415,32,1), (416,32,12), (417,32,21), (418,33,1), (419,33,7), (420,33,16), (421,33,23), (422,33,31), (423,33,36), (424,33,44), (425,33,51), (426,33,55), (427,33,63), (428,34,1), (429,34,8), (430,34,15), (431,34,23), (432,34,32), (433,34,40), (434,34,49), (435,35,4), (436,35,12), (437,35,19), (438,35,31), (439,35,39), (440,35,45), (441,36,13), (442,36,28), (443,36,41), (444,36,55), (445,36,71), (446,37,1), (447,37,25), (448,37,52), (449,37,77), (450,37,103), (451,37,127), (452,37,154), (453,38,1), (454,38,17), (455,38,27), (456,38,43), (457,38,62), (458,38,84), (459,39,6), (460,39,11), (461,39,22), (462,39,32), (463,39,41), (464,39,48), (465,39,57), (466,39,68), (467,39,75), (468,40,8), (469,40,17), (470,40,26), (471,40,34), (472,40,41), (473,40,50), (474,40,59), (475,40,67), (476,40,78), (477,41,1), (478,41,12), (479,41,21), (480,41,30), (481,41,39), (482,41,47), (483,42,1), (484,42,11), (485,42,16), (486,42,23), (487,42,32), (488,42,45), (489,42,52), (490,43,11), (491,43,23), (492,43,34), (493,43,48), (494,43,61), (495,43,74), (496,44,1), (497,44,19), (498,44,40), (499,45,1), (500,45,14), (501,45,23), (502,45,33), (503,46,6), (504,46,15), (505,46,21), (506,46,29), (507,47,1), (508,47,12), (509,47,20), (510,47,30), (511,48,1), (512,48,10), (513,48,16), (514,48,24), (515,48,29), (516,49,5), (517,49,12), (518,50,1), (519,50,16), (520,50,36), (521,51,7), (522,51,31), (523,51,52), (524,52,15), (525,52,32), (526,53,1), (527,53,27), (528,53,45), (529,54,7), (530,54,28), (531,54,50), (532,55,17), (533,55,41), (534,55,68), (535,56,17), (536,56,51), (537,56,77), (538,57,4), (539,57,12), (540,57,19), (541,57,25), (542,58,1), (543,58,7), (544,58,12), (545,58,22), (546,59,4), (547,59,10), (548,59,17), (549,60,1), (550,60,6), (551,60,12), (552,61,6), (553,62,1), (554,62,9), (555,63,5), (556,64,1), (557,64,10), (558,65,1), (559,65,6), (560,66,1), (561,66,8), (562,67,1), (563,67,13), (564,67,27), (565,68,16), (566,68,43), (567,69,9), (568,69,35), (569,70,11), (570,70,40), (571,71,11), (572,72,1), (573,72,14), (574,73,1), (575,73,20), (576,74,18), (577,74,48), (578,75,20), (579,76,6), (580,76,26), (581,77,20), (582,78,1), (583,78,31), (584,79,16), (585,80,1), (586,81,1), (587,82,1), (588,83,7), (589,83,35), (590,85,1), (591,86,1), (592,87,16), (593,89,1), (594,89,24), (595,91,1), (596,92,15), (597,95,1), (598,97,1), (599,98,8), (600,100,10), (601,103,1), (602,106,1), (603,109,1), (604,112,1);
CREATE TEMP TABLE sajdas (soraid INTEGER, ayaid INTEGER);
INSERT INTO sajdas VALUES (7,206), (13,15), (16,50), (17,109), (19,58), (22,18), (22,77), (25,60), (27,26), (32,15), (38,24), (41,38), (53,62), (84,21), (96,19);
INSERT INTO aya
WITH RECURSIVE verse(soraid, ayaid) AS (
    SELECT 1, 1
    UNION ALL
    SELECT CASE WHEN ayaid < (SELECT n FROM verse_counts c WHERE c.soraid = verse.soraid) THEN soraid ELSE soraid + 1 END,
           CASE WHEN ayaid < (SELECT n FROM verse_counts c WHERE c.soraid = verse.soraid) THEN ayaid + 1 ELSE 1 END
    FROM verse WHERE soraid < 114 OR ayaid < (SELECT n FROM verse_counts WHERE soraid = 114)
)
SELECT row_number() OVER (ORDER BY v.soraid, v.ayaid), v.soraid, v.ayaid,
       (SELECT max(page) FROM page_starts p WHERE (p.soraid, p.ayaid) <= (v.soraid, v.ayaid)),
       q.quarter, q.hizb, q.juz,
       EXISTS (SELECT 1 FROM sajdas s WHERE s.soraid = v.soraid AND s.ayaid = v.ayaid),
       '', '', '',
       q.chapter = v.soraid AND q.verse = v.ayaid
FROM verse v
JOIN quarters q ON q.id = (SELECT max(id) FROM quarters q2 WHERE (q2.chapter, q2.verse) <= (v.soraid, v.ayaid));
UPDATE aya SET text = 'بِسْمِ اللَّهِ الرَّحْمَٰنِ الرَّحِيمِ', uthmanitext = 'بِسۡمِ ٱللَّهِ ٱلرَّحۡمَٰنِ ٱلرَّحِيمِ', searchtext = 'بسم الله الرحمن الرحيم' WHERE soraid = 1 AND ayaid = 1;
UPDATE aya SET text = 'الْحَمْدُ لِلَّهِ رَبِّ الْعَالَمِينَ', uthmanitext = 'ٱلۡحَمۡدُ لِلَّهِ رَبِّ ٱلۡعَٰلَمِينَ', searchtext = 'الحمد لله رب العالمين' WHERE soraid = 1 AND ayaid = 2;
UPDATE aya SET text = 'الرَّحْمَٰنِ الرَّحِيمِ', uthmanitext = 'ٱلرَّحۡمَٰنِ ٱلرَّحِيمِ', searchtext = 'الرحمن الرحيم' WHERE soraid = 1 AND ayaid = 3;
UPDATE aya SET text = 'مَالِكِ يَوْمِ الدِّينِ', uthmanitext = 'مَٰلِكِ يَوۡمِ ٱلدِّينِ', searchtext = 'مالك يوم الدين' WHERE soraid = 1 AND ayaid = 4;
UPDATE aya SET text = 'إِيَّاكَ نَعْبُدُ وَإِيَّاكَ نَسْتَعِينُ', uthmanitext = 'إِيَّاكَ نَعۡبُدُ وَإِيَّاكَ نَسۡتَعِينُ', searchtext = 'إياك نعبد وإياك نستعين' WHERE soraid = 1 AND ayaid = 5;
UPDATE aya SET text = 'اهْدِنَا الصِّرَاطَ الْمُسْتَقِيمَ', uthmanitext = 'ٱهۡدِنَا ٱلصِّرَٰطَ ٱلۡمُسۡتَقِيمَ', searchtext = 'اهدنا الصراط المستقيم' WHERE soraid = 1 AND ayaid = 6;
UPDATE aya SET text = 'صِرَاطَ الَّذِينَ أَنْعَمْتَ عَلَيْهِمْ غَيْرِ الْمَغْضُوبِ عَلَيْهِمْ وَلَا الضَّالِّينَ', uthmanitext = 'صِرَٰطَ ٱلَّذِينَ أَنۡعَمۡتَ عَلَيۡهِمۡ غَيۡرِ ٱلۡمَغۡضُوبِ عَلَيۡهِمۡ وَلَا ٱلضَّآلِّينَ', searchtext = 'صراط الذين أنعمت عليهم غير المغضوب عليهم ولا الضالين' WHERE soraid = 1 AND ayaid = 7;
UPDATE aya SET text = 'تِلْكَ الرُّسُلُ فَضَّلْنَا بَعْضَهُمْ عَلَىٰ بَعْضٍ ۘ مِنْهُمْ مَنْ كَلَّمَ اللَّهُ ۖ وَرَفَعَ بَعْضَهُمْ دَرَجَاتٍ ۚ وَآتَيْنَا عِيسَى ابْنَ مَرْيَمَ الْبَيِّنَاتِ وَأَيَّدْنَاهُ بِرُوحِ الْقُدُسِ ۗ وَلَوْ شَاءَ اللَّهُ مَا اقْتَتَلَ الَّذِينَ مِنْ بَعْدِهِمْ مِنْ بَعْدِ مَا جَاءَتْهُمُ الْبَيِّنَاتُ وَلَٰكِنِ اخْتَلَفُوا فَمِنْهُمْ مَنْ آمَنَ وَمِنْهُمْ مَنْ كَفَرَ ۚ وَلَوْ شَاءَ اللَّهُ مَا اقْتَتَلُوا وَلَٰكِنَّ اللَّهَ يَفْعَلُ مَا يُرِيدُ', uthmanitext = '۞تِلۡكَ ٱلرُّسُلُ فَضَّلۡنَا بَعۡضَهُمۡ عَلَىٰ بَعۡضٖۘ مِّنۡهُم مَّن كَلَّمَ ٱللَّهُۖ وَرَفَعَ بَعۡضَهُمۡ دَرَجَٰتٖۚ وَءَاتَيۡنَا عِيسَى ٱبۡنَ مَرۡيَمَ ٱلۡبَيِّنَٰتِ وَأَيَّدۡنَٰهُ بِرُوحِ ٱلۡقُدُسِۗ وَلَوۡ شَآءَ ٱللَّهُ مَا ٱقۡتَتَلَ ٱلَّذِينَ مِنۢ بَعۡدِهِم مِّنۢ بَعۡدِ مَا جَآءَتۡهُمُ ٱلۡبَيِّنَٰتُ وَلَٰكِنِ ٱخۡتَلَفُواْ فَمِنۡهُم مَّنۡ ءَامَنَ وَمِنۡهُم مَّن كَفَرَۚ وَلَوۡ شَآءَ ٱللَّهُ مَا ٱقۡتَتَلُواْ وَلَٰكِنَّ ٱللَّهَ يَفۡعَلُ مَا يُرِيدُ', searchtext = 'تلك الرسل فضلنا بعضهم على بعض منهم من كلم الله ورفع بعضهم درجات وآتينا عيسى ابن مريم البينات وأيدناه بروح القدس ولو شاء الله ما اقتتل الذين من بعدهم من بعد ما جاءتهم البينات ولكن اختلفوا فمنهم من آمن ومنهم من كفر ولو شاء الله ما اقتتلوا ولكن الله يفعل ما يريد' WHERE soraid = 2 AND ayaid = 253;
UPDATE aya SET text = 'يَا أَيُّهَا الَّذِينَ آمَنُوا أَنْفِقُوا مِمَّا رَزَقْنَاكُمْ مِنْ قَبْلِ أَنْ يَأْتِيَ يَوْمٌ لَا بَيْعٌ فِيهِ وَلَا خُلَّةٌ وَلَا شَفَاعَةٌ ۗ وَالْكَافِرُونَ هُمُ الظَّالِمُونَ', uthmanitext = 'يَـٰٓأَيُّهَا ٱلَّذِينَ ءَامَنُوٓاْ أَنفِقُواْ مِمَّا رَزَقۡنَٰكُم مِّن قَبۡلِ أَن يَأۡتِيَ يَوۡمٞ لَّا بَيۡعٞ فِيهِ وَلَا خُلَّةٞ وَلَا شَفَٰعَةٞۗ وَٱلۡكَٰفِرُونَ هُمُ ٱلظَّـٰلِمُونَ', searchtext = 'يا أيها الذين آمنوا أنفقوا مما رزقناكم من قبل أن يأتي يوم لا بيع فيه ولا خلة ولا شفاعة والكافرون هم الظالمون' WHERE soraid = 2 AND ayaid = 254;
UPDATE aya SET text = 'اللَّهُ لَا إِلَٰهَ إِلَّا هُوَ الْحَيُّ الْقَيُّومُ ۚ لَا تَأْخُذُهُ سِنَةٌ وَلَا نَوْمٌ ۚ لَهُ مَا فِي السَّمَاوَاتِ وَمَا فِي الْأَرْضِ ۗ مَنْ ذَا الَّذِي يَشْفَعُ عِنْدَهُ إِلَّا بِإِذْنِهِ ۚ يَعْلَمُ مَا بَيْنَ أَيْدِيهِمْ وَمَا خَلْفَهُمْ ۖ وَلَا يُحِيطُونَ بِشَيْءٍ مِنْ عِلْمِهِ إِلَّا بِمَا شَاءَ ۚ وَسِعَ كُرْسِيُّهُ السَّمَاوَاتِ وَالْأَرْضَ ۖ وَلَا يَئُودُهُ حِفْظُهُمَا ۚ وَهُوَ الْعَلِيُّ الْعَظِيمُ', uthmanitext = 'ٱللَّهُ لَآ إِلَٰهَ إِلَّا هُوَ ٱلۡحَيُّ ٱلۡقَيُّومُۚ لَا تَأۡخُذُهُۥ سِنَةٞ وَلَا نَوۡمٞۚ لَّهُۥ مَا فِي ٱلسَّمَٰوَٰتِ وَمَا فِي ٱلۡأَرۡضِۗ مَن ذَا ٱلَّذِي يَشۡفَعُ عِندَهُۥٓ إِلَّا بِإِذۡنِهِۦۚ يَعۡلَمُ مَا بَيۡنَ أَيۡدِيهِمۡ وَمَا خَلۡفَهُمۡۖ وَلَا يُحِيطُونَ بِشَيۡءٖ مِّنۡ عِلۡمِهِۦٓ إِلَّا بِمَا شَآءَۚ وَسِعَ كُرۡسِيُّهُ ٱلسَّمَٰوَٰتِ وَٱلۡأَرۡضَۖ وَلَا يَـُٔودُهُۥ حِفۡظُهُمَاۚ وَهُوَ ٱلۡعَلِيُّ ٱلۡعَظِيمُ', searchtext = 'الله لا إله إلا هو الحي القيوم لا تأخذه سنة ولا نوم له ما في السماوات وما في الأرض من ذا الذي يشفع عنده إلا بإذنه يعلم ما بين أيديهم وما خلفهم ولا يحيطون بشيء من علمه إلا بما شاء وسع كرسيه السماوات والأرض ولا يئوده حفظهما وهو العلي العظيم' WHERE soraid = 2 AND ayaid = 255;
UPDATE aya SET text = 'لَا إِكْرَاهَ فِي الدِّينِ ۖ قَدْ تَبَيَّنَ الرُّشْدُ مِنَ الْغَيِّ ۚ فَمَنْ يَكْفُرْ بِالطَّاغُوتِ وَيُؤْمِنْ بِاللَّهِ فَقَدِ اسْتَمْسَكَ بِالْعُرْوَةِ الْوُثْقَىٰ لَا انْفِصَامَ لَهَا ۗ وَاللَّهُ سَمِيعٌ عَلِيمٌ', uthmanitext = 'لَآ إِكۡرَاهَ فِي ٱلدِّينِۖ قَد تَّبَيَّنَ ٱلرُّشۡدُ مِنَ ٱلۡغَيِّۚ فَمَن يَكۡفُرۡ بِٱلطَّـٰغُوتِ وَيُؤۡمِنۢ بِٱللَّهِ فَقَدِ ٱسۡتَمۡسَكَ بِٱلۡعُرۡوَةِ ٱلۡوُثۡقَىٰ لَا ٱنفِصَامَ لَهَاۗ وَٱللَّهُ سَمِيعٌ عَلِيمٌ', searchtext = 'لا إكراه في الدين قد تبين الرشد من الغي فمن يكفر بالطاغوت ويؤمن بالله فقد استمسك بالعروة الوثقى لا انفصام لها والله سميع عليم' WHERE soraid = 2 AND ayaid = 256;
UPDATE aya SET text = 'وَالْعَصْرِ', uthmanitext = 'وَٱلۡعَصۡرِ', searchtext = 'والعصر' WHERE soraid = 103 AND ayaid = 1;
UPDATE aya SET text = 'إِنَّ الْإِنْسَانَ لَفِي خُسْرٍ', uthmanitext = 'إِنَّ ٱلۡإِنسَٰنَ لَفِي خُسۡرٍ', searchtext = 'إن الإنسان لفي خسر' WHERE soraid = 103 AND ayaid = 2;
UPDATE aya SET text = 'إِلَّا الَّذِينَ آمَنُوا وَعَمِلُوا الصَّالِحَاتِ وَتَوَاصَوْا بِالْحَقِّ وَتَوَاصَوْا بِالصَّبْرِ', uthmanitext = 'إِلَّا ٱلَّذِينَ ءَامَنُواْ وَعَمِلُواْ ٱلصَّـٰلِحَٰتِ وَتَوَاصَوۡاْ بِٱلۡحَقِّ وَتَوَاصَوۡاْ بِٱلصَّبۡرِ', searchtext = 'إلا الذين آمنوا وعملوا الصالحات وتواصوا بالحق وتواصوا بالصبر' WHERE soraid = 103 AND ayaid = 3;
UPDATE aya SET text = 'إِنَّا أَعْطَيْنَاكَ الْكَوْثَرَ', uthmanitext = 'إِنَّآ أَعۡطَيۡنَٰكَ ٱلۡكَوۡثَرَ', searchtext = 'إنا أعطيناك الكوثر' WHERE soraid = 108 AND ayaid = 1;
UPDATE aya SET text = 'فَصَلِّ لِرَبِّكَ وَانْحَرْ', uthmanitext = 'فَصَلِّ لِرَبِّكَ وَٱنۡحَرۡ', searchtext = 'فصل لربك وانحر' WHERE soraid = 108 AND ayaid = 2;
UPDATE aya SET text = 'إِنَّ شَانِئَكَ هُوَ الْأَبْتَرُ', uthmanitext = 'إِنَّ شَانِئَكَ هُوَ ٱلۡأَبۡتَرُ', searchtext = 'إن شانئك هو الأبتر' WHERE soraid = 108 AND ayaid = 3;
UPDATE aya SET text = 'قُلْ هُوَ اللَّهُ أَحَدٌ', uthmanitext = 'قُلۡ هُوَ ٱللَّهُ أَحَدٌ', searchtext = 'قل هو الله أحد' WHERE soraid = 112 AND ayaid = 1;
UPDATE aya SET text = 'اللَّهُ الصَّمَدُ', uthmanitext = 'ٱللَّهُ ٱلصَّمَدُ', searchtext = 'الله الصمد' WHERE soraid = 112 AND ayaid = 2;
UPDATE aya SET text = 'لَمْ يَلِدْ وَلَمْ يُولَدْ', uthmanitext = 'لَمۡ يَلِدۡ وَلَمۡ يُولَدۡ', searchtext = 'لم يلد ولم يولد' WHERE soraid = 112 AND ayaid = 3;
UPDATE aya SET text = 'وَلَمْ يَكُنْ لَهُ كُفُوًا أَحَدٌ', uthmanitext = 'وَلَمۡ يَكُن لَّهُۥ كُفُوًا أَحَدُۢ', searchtext = 'ولم يكن له كفوا أحد' WHERE soraid = 112 AND ayaid = 4;
UPDATE aya SET text = 'قُلْ أَعُوذُ بِرَبِّ الْفَلَقِ', uthmanitext = 'قُلۡ أَعُوذُ بِرَبِّ ٱلۡفَلَقِ', searchtext = 'قل أعوذ برب الفلق' WHERE soraid = 113 AND ayaid = 1;
UPDATE aya SET text = 'مِنْ شَرِّ مَا خَلَقَ', uthmanitext = 'مِن شَرِّ مَا خَلَقَ', searchtext = 'من شر ما خلق' WHERE soraid = 113 AND ayaid = 2;
UPDATE aya SET text = 'وَمِنْ شَرِّ غَاسِقٍ إِذَا وَقَبَ', uthmanitext = 'وَمِن شَرِّ غَاسِقٍ إِذَا وَقَبَ', searchtext = 'ومن شر غاسق إذا وقب' WHERE soraid = 113 AND ayaid = 3;
UPDATE aya SET text = 'وَمِنْ شَرِّ النَّفَّاثَاتِ فِي الْعُقَدِ', uthmanitext = 'وَمِن شَرِّ ٱلنَّفَّـٰثَٰتِ فِي ٱلۡعُقَدِ', searchtext = 'ومن شر النفاثات في العقد' WHERE soraid = 113 AND ayaid = 4;
UPDATE aya SET text = 'وَمِنْ شَرِّ حَاسِدٍ إِذَا حَسَدَ', uthmanitext = 'وَمِن شَرِّ حَاسِدٍ إِذَا حَسَدَ', searchtext = 'ومن شر حاسد إذا حسد' WHERE soraid = 113 AND ayaid = 5;
UPDATE aya SET text = 'قُلْ أَعُوذُ بِرَبِّ النَّاسِ', uthmanitext = 'قُلۡ أَعُوذُ بِرَبِّ ٱلنَّاسِ', searchtext = 'قل أعوذ برب الناس' WHERE soraid = 114 AND ayaid = 1;
UPDATE aya SET text = 'مَلِكِ النَّاسِ', uthmanitext = 'مَلِكِ ٱلنَّاسِ', searchtext = 'ملك الناس' WHERE soraid = 114 AND ayaid = 2;
UPDATE aya SET text = 'إِلَٰهِ النَّاسِ', uthmanitext = 'إِلَٰهِ ٱلنَّاسِ', searchtext = 'إله الناس' WHERE soraid = 114 AND ayaid = 3;
UPDATE aya SET text = 'مِنْ شَرِّ الْوَسْوَاسِ الْخَنَّاسِ', uthmanitext = 'مِن شَرِّ ٱلۡوَسۡوَاسِ ٱلۡخَنَّاسِ', searchtext = 'من شر الوسواس الخناس' WHERE soraid = 114 AND ayaid = 4;
UPDATE aya SET text = 'الَّذِي يُوَسْوِسُ فِي صُدُورِ النَّاسِ', uthmanitext = 'ٱلَّذِي يُوَسۡوِسُ فِي صُدُورِ ٱلنَّاسِ', searchtext = 'الذي يوسوس في صدور الناس' WHERE soraid = 114 AND ayaid = 5;
UPDATE aya SET text = 'مِنَ الْجِنَّةِ وَالنَّاسِ', uthmanitext = 'مِنَ ٱلۡجِنَّةِ وَٱلنَّاسِ', searchtext = 'من الجنة والناس' WHERE soraid = 114 AND ayaid = 6;
COMMIT;
