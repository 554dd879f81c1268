/*
 * Has a single constant, so every ContentType value is WEBPAG.
 */
package com.mm.michat.common.share.interfaces;

/**
 * What a share carries.
 */
public enum ContentType {
    WEBPAG
}
