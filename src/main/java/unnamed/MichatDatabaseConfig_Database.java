/*
 * Defines the DBFlow database. Its name and version come from MichatDatabaseConfig, and the
 * constructor registers one migration and four table adapters with the holder.
 */
package unnamed;

import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.chat.model.OtherUserModel_Adapter;
import com.mm.michat.personal.model.MyUserInfoForSelfModel_Adapter;
import com.mm.michat.personal.model.PersonalListBean_Adapter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * This is generated code. Please do not modify
 */
public final class MichatDatabaseConfig_Database extends DatabaseDefinition {
  public MichatDatabaseConfig_Database(DatabaseHolder holder) {
    // The migration is registered under the current VERSION, so DBFlow applies it when an existing
    // database is upgraded to that version.
    addMigration(MichatDatabaseConfig.VERSION, new MichatDatabaseConfig.AddUserColumnsMigration(OtherUserModel.class));
    addModelAdapter(new OtherUserModel_Adapter(holder, this), holder);
    addModelAdapter(new PersonalHintTimeAdapter(holder, this), holder);
    addModelAdapter(new PersonalListBean_Adapter(holder, this), holder);
    addModelAdapter(new MyUserInfoForSelfModel_Adapter(holder, this), holder);
  }

  @Override
  public final String getDatabaseName() {
    return MichatDatabaseConfig.NAME;
  }

  @Override
  public final int getDatabaseVersion() {
    return MichatDatabaseConfig.VERSION;
  }
}
