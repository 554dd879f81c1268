/*
 * Passes itself to the MichatDatabaseConfig_Database constructor when built; the created object is
 * not kept.
 */
package com.raizlabs.android.dbflow.config;

import unnamed.MichatDatabaseConfig_Database;

/**
 * This is generated code. Please do not modify
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new MichatDatabaseConfig_Database(this);
  }
}
