/*
 * Names the DBFlow database and its schema version, and defines a migration that adds two INTEGER
 * columns to the OtherUserModel table.
 */
package unnamed;

import com.mm.michat.chat.model.OtherUserModel;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class MichatDatabaseConfig {
    public static final String NAME = "michatdatabase_db";

    public static final int VERSION = 4;

    public static class AddUserColumnsMigration extends AlterTableMigration<OtherUserModel> {
        public AddUserColumnsMigration(Class<OtherUserModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // onPreMigrate queues both ALTER TABLE ADD COLUMN statements, and DBFlow runs them
            // when the migration executes.
            addColumn(SQLiteType.INTEGER, "timestamp");
            addColumn(SQLiteType.INTEGER, "isbanned");
        }
    }
}
