"""Makes each SQLiteAssetHelper database asset from its SQL text: src/main/sql/<name>.sql -> <out>/<name>."""
import os, sqlite3, sys

src, out = sys.argv[1], sys.argv[2]
os.makedirs(out, exist_ok=True)
for f in sorted(os.listdir(src)):
    if not f.endswith(".sql"):
        continue
    db = os.path.join(out, f[:-4])
    if os.path.exists(db):
        os.remove(db)
    con = sqlite3.connect(db)
    with open(os.path.join(src, f), encoding="utf-8") as sql:
        con.executescript(sql.read())
    con.commit()
    con.close()
