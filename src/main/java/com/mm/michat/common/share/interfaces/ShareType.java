/*
 * WECHAT and WECHAT_FRIENDS are the only targets a share may name.
 */
package com.mm.michat.common.share.interfaces;

/**
 * Where a share goes.
 */
public enum ShareType {
    WECHAT, WECHAT_FRIENDS
}
