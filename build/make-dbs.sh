#!/usr/bin/env bash
# Makes the database assets (src/main/assets/<name>.db) from their SQL text (src/main/db/<name>.sql)
# with the sqlite3 CLI. The .db files are committed, so the build itself does not need sqlite3:
# run this after editing a .sql file. With names, only those databases are made.
set -euo pipefail
cd "$(dirname "$0")/.."
command -v sqlite3 >/dev/null || { echo "make-dbs.sh needs the sqlite3 CLI (apt-get install sqlite3)" >&2; exit 1; }
names=("$@")
[ ${#names[@]} -gt 0 ] || names=(quran catalog azkar preferences quran.ar.muyassar)
mkdir -p src/main/assets
for name in "${names[@]}"; do
  sql=src/main/db/$name.sql db=src/main/assets/$name.db
  [ -f "$sql" ] || { echo "no $sql" >&2; exit 1; }
  rm -f "$db" "$db.tmp"
  sqlite3 -bail "$db.tmp" < "$sql"
  sqlite3 "$db.tmp" 'VACUUM;'
  mv "$db.tmp" "$db"
  echo "$db: $(sqlite3 "$db" "SELECT group_concat(name, ' ') FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%'")"
done
