package com.lorritor.module;

import java.io.Serializable;

/**
 * Stand-in for the ID card read by the LianLian OCR server: the holder's name and number.
 */
public class IDResponse implements Serializable {
    public String id_name;
    public String id_number;
}
