#!/usr/bin/env python3
"""Makes the app's placeholder data: anatomy.db and anatoquiz.sqlite beside this script, and the
dictionary files title, fact, cause, symptoms and treatment in res/raw (line n of each is word n).
Run it from anywhere: python3 src/main/assets/make_data.py"""
import os
import random
import sqlite3

HERE = os.path.dirname(os.path.abspath(__file__))
RAW = os.path.join(HERE, "..", "res", "raw")

# (type, rows): body systems 0 to 11, then body regions 0 to 7, in the order of AppLinks' ranges.
GROUPS = [("Skeletal", 120), ("Muscular", 120), ("Nervous", 90), ("Cardiovasc", 70),
          ("Respiratory", 50), ("Digestive", 90), ("Endocrine", 50), ("Urinary", 50),
          ("Reproductive", 100), ("Lymphatic", 50), ("Integument", 50), ("Sensory", 160),
          ("Head Position", 40), ("Neck Position", 30), ("Upper Limb", 79), ("Back Position", 51),
          ("Thorax Position", 60), ("Abdomen Position", 70), ("Pelvis and Perineum", 90),
          ("Lower Limb", 122)]

ROOTS = [("arthr", "joint"), ("cardi", "heart"), ("derm", "skin"), ("gastr", "stomach"),
         ("hepat", "liver"), ("nephr", "kidney"), ("neur", "nerve"), ("oste", "bone"),
         ("pneum", "lung"), ("rhin", "nose"), ("encephal", "brain"), ("my", "muscle"),
         ("cyst", "bladder"), ("col", "colon"), ("laryng", "larynx"), ("ot", "ear"),
         ("ophthalm", "eye"), ("angi", "blood vessel"), ("aden", "gland"),
         ("cholecyst", "gallbladder"), ("hyster", "uterus"), ("mast", "breast"),
         ("splen", "spleen"), ("thyr", "thyroid"), ("phleb", "vein"), ("trache", "trachea")]

DISEASE = ("Pain, swelling or loss of function of the {o}.", "Care by a doctor and treating the cause.")
PROCEDURE = ("None: it is a procedure. Soreness near the {o} may follow.", "Rest and follow-up after the procedure.")
# suffix: (meaning, causes, symptoms, treatment)
SUFFIXES = {
    "itis": ("inflammation of the {o}", "Infection, injury or an immune reaction.") + DISEASE,
    "algia": ("pain in the {o}", "Injury, strain or inflammation.") + DISEASE,
    "oma": ("a tumour of the {o}", "Abnormal growth of cells.") + DISEASE,
    "osis": ("an abnormal condition of the {o}", "Long-term damage or wear.") + DISEASE,
    "opathy": ("a disease of the {o}", "Inherited, infectious or metabolic damage.") + DISEASE,
    "ectomy": ("surgical removal of the {o}", "Done for disease or injury of the {o}.") + PROCEDURE,
    "oplasty": ("surgical repair of the {o}", "Done for damage or deformity of the {o}.") + PROCEDURE,
    "oscopy": ("looking inside the {o} with a scope", "Done to find the cause of complaints.") + PROCEDURE,
    "ology": ("the study of the {o}", "Not a disease: a field of medicine.",
              "None: a field of medicine.", "Not a treatment: a field of medicine."),
}

QUIZ_SIZES = [100, 100, 100, 100, 50, 50, 100, 100]


def words():
    found = []
    for root, organ in ROOTS:
        for suffix, texts in SUFFIXES.items():
            found.append(((root + suffix).capitalize(), root, [t.format(o=organ) for t in texts]))
    return sorted(found)


def write_dictionary(entries):
    os.makedirs(RAW, exist_ok=True)
    columns = {"title": [], "fact": [], "cause": [], "symptoms": [], "treatment": []}
    for word, _, (meaning, cause, symptoms, treatment) in entries:
        columns["title"].append(word)
        columns["fact"].append(word + " means " + meaning + ".")
        columns["cause"].append(cause)
        columns["symptoms"].append(symptoms)
        columns["treatment"].append(treatment)
    for name, lines in columns.items():
        with open(os.path.join(RAW, name + ".txt"), "w") as out:
            out.write("\n".join(lines) + "\n")


def make_anatomy():
    path = os.path.join(HERE, "anatomy.db")
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("CREATE TABLE anatomy (id INTEGER PRIMARY KEY, type TEXT, image TEXT, desshort TEXT, detail TEXT)")
    item_id = 1
    for kind, count in GROUPS:
        for n in range(1, count + 1):
            db.execute("INSERT INTO anatomy VALUES (?, ?, ?, ?, ?)",
                       (item_id, kind, kind.lower().replace(" ", "_") + "_%d" % n,
                        "%s %d" % (kind, n), "Item %d of the %s group." % (n, kind)))
            item_id += 1
    db.commit()
    db.close()


def make_quiz(entries):
    path = os.path.join(HERE, "anatoquiz.sqlite")
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("CREATE TABLE questions (_id INTEGER PRIMARY KEY, _type TEXT, _quizid INTEGER, _question TEXT,"
               " _answer TEXT, _false1 TEXT, _false2 TEXT, _false3 TEXT)")
    by_root = {}
    for word, root, texts in entries:
        by_root.setdefault(root, []).append((word, texts[0]))
    pool = []
    for word, root, texts in entries:
        others = [other for other in by_root[root] if other[0] != word]
        pool.append(("term", "Which term means " + texts[0] + "?", word, [o[0] for o in others]))
        pool.append(("meaning", "What does " + word + " mean?", texts[0], [o[1] for o in others]))
    question_id = 1
    for quiz, size in enumerate(QUIZ_SIZES):
        rng = random.Random(quiz)
        for kind, question, answer, others in rng.sample(pool, size):
            wrong = rng.sample(others, 3)
            db.execute("INSERT INTO questions VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                       [question_id, kind, quiz, question, answer] + wrong)
            question_id += 1
    db.commit()
    db.close()


if __name__ == "__main__":
    entries = words()
    write_dictionary(entries)
    make_anatomy()
    make_quiz(entries)
