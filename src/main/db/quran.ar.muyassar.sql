-- quran.ar.muyassar.db (R.string.quran_translate_default_translation_database): the default
-- tafseer, one short plain-Arabic explanation per kept verse. Built by build/make-dbs.sh.
-- A text made only of digits names another verse by its global aya.id: 103:3 points at 6178
-- (103:2), whose explanation covers both verses, so the reader shows a link to that verse.
PRAGMA auto_vacuum = FULL;
PRAGMA user_version = 1;

CREATE TABLE verses (
    sura  INTEGER NOT NULL,
    ayah  INTEGER NOT NULL,
    text  TEXT NOT NULL,
    PRIMARY KEY (sura, ayah)
);

INSERT INTO verses VALUES (1, 1, 'أبتدئ قراءتي مستعينا باسم الله، الرحمن الرحيم الذي وسعت رحمته كل شيء.');
INSERT INTO verses VALUES (1, 2, 'الثناء الكامل والشكر لله وحده، فهو خالق العوالم كلها ومدبر أمرها.');
INSERT INTO verses VALUES (1, 3, 'هو الرحمن ذو الرحمة الواسعة لجميع الخلق، الرحيم بعباده المؤمنين.');
INSERT INTO verses VALUES (1, 4, 'وهو وحده المالك ليوم الحساب والجزاء.');
INSERT INTO verses VALUES (1, 5, 'نخصك وحدك يا ربنا بالعبادة، ونطلب العون منك وحدك في أمورنا كلها.');
INSERT INTO verses VALUES (1, 6, 'دلنا على الطريق المستقيم، وثبتنا عليه.');
INSERT INTO verses VALUES (1, 7, 'طريق الذين أنعمت عليهم من عبادك الصالحين، لا طريق الذين غضبت عليهم ولا طريق الضالين عن الحق.');
INSERT INTO verses VALUES (2, 253, 'أولئك الرسل فضل الله بعضهم على بعض في المنزلة، ولو شاء الله ما اقتتل أتباعهم من بعدهم، ولكنه يفعل ما يريد.');
INSERT INTO verses VALUES (2, 254, 'يا أيها المؤمنون أنفقوا مما رزقكم الله قبل أن يأتي يوم القيامة، فلا بيع فيه ولا صداقة تنفع ولا شفاعة.');
INSERT INTO verses VALUES (2, 255, 'الله هو المستحق للعبادة وحده، الحي الدائم القائم بتدبير خلقه، لا يصيبه نعاس ولا نوم، له ملك السماوات والأرض، ولا يشفع أحد عنده إلا بإذنه، وقد وسع كرسيه السماوات والأرض ولا يثقله حفظهما.');
INSERT INTO verses VALUES (2, 256, 'لا يكره أحد على الدخول في الإسلام، فقد ظهر الهدى من الضلال، فمن كفر بكل ما يعبد من دون الله وآمن بالله فقد تمسك بأوثق سبب للنجاة.');
INSERT INTO verses VALUES (103, 1, 'أقسم الله تعالى بالدهر الذي تجري فيه أعمال الناس.');
INSERT INTO verses VALUES (103, 2, 'إن كل إنسان لفي خسارة ونقص، إلا الذين آمنوا بالله وعملوا الصالحات، وأوصى بعضهم بعضا بلزوم الحق والصبر عليه.');
INSERT INTO verses VALUES (103, 3, '6178');
INSERT INTO verses VALUES (108, 1, 'إنا أعطيناك أيها الرسول الخير الكثير في الدنيا والآخرة، ومنه نهر الكوثر في الجنة.');
INSERT INTO verses VALUES (108, 2, 'فأخلص لربك صلاتك كلها، واذبح ذبيحتك له وحده وعلى اسمه.');
INSERT INTO verses VALUES (108, 3, 'إن مبغضك هو المقطوع أثره والمنقطع عن كل خير.');
INSERT INTO verses VALUES (112, 1, 'قل أيها الرسول: هو الله المتفرد بالألوهية والربوبية والأسماء والصفات.');
INSERT INTO verses VALUES (112, 2, 'الله الذي تقصده الخلائق في جميع حاجاتها.');
INSERT INTO verses VALUES (112, 3, 'ليس له ولد ولا والد.');
INSERT INTO verses VALUES (112, 4, 'ولم يكن له مثيل ولا نظير.');
INSERT INTO verses VALUES (113, 1, 'قل أيها الرسول: أعتصم وألجأ إلى رب الصبح.');
INSERT INTO verses VALUES (113, 2, 'من شر جميع المخلوقات.');
INSERT INTO verses VALUES (113, 3, 'ومن شر الليل إذا أظلم ودخل بظلامه.');
INSERT INTO verses VALUES (113, 4, 'ومن شر الساحرات اللاتي ينفخن في العقد.');
INSERT INTO verses VALUES (113, 5, 'ومن شر الحاسد إذا تمنى زوال النعمة عن غيره.');
INSERT INTO verses VALUES (114, 1, 'قل أيها الرسول: أعتصم وألجأ إلى رب الناس.');
INSERT INTO verses VALUES (114, 2, 'ملك الناس المتصرف في جميع شؤونهم.');
INSERT INTO verses VALUES (114, 3, 'إله الناس الذي لا معبود بحق سواه.');
INSERT INTO verses VALUES (114, 4, 'من أذى الشيطان الذي يوسوس إذا غفل الإنسان، ويتأخر إذا ذكر الله.');
INSERT INTO verses VALUES (114, 5, 'الذي يلقي الشر في قلوب الناس.');
INSERT INTO verses VALUES (114, 6, 'من شياطين الجن والإنس.');
