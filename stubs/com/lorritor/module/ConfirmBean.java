package com.lorritor.module;

/**
 * Stand-in for the LianLian request that corrects the name read from the ID card.
 */
public class ConfirmBean {
    public final Body body = new Body();

    public static class Body {
        public String id_name;
    }
}
