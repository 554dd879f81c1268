package com.mm.michat.liveroom.model;

/**
 * A recorded live session in the record list (RecordAdapter shows none of its fields yet).
 */
public class RecordInfo {
}
