/*
 * A lazily created, process-wide holder of this user's role. getInstance is synchronized so only
 * one instance is made, while idStatus starts at 0 and is read and written without locking.
 */
package com.mm.michat.liveroom.model;

/**
 * This user's role in the iLive room: 0 a viewer, 1 the host, 2 a viewer whose camera and mic are
 * on.
 */
public class MySelfInfo {
    private static MySelfInfo instance;
    private int idStatus = 0;

    public static synchronized MySelfInfo getInstance() {
        if (instance == null) {
            instance = new MySelfInfo();
        }
        return instance;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }
}
