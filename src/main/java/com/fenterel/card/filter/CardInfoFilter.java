package com.fenterel.card.filter;

import java.util.HashSet;
import java.util.Set;

/**
 * Named sets choosing which fields a read fills in. They are public mutable sets, so changing one
 * changes it for every later caller.
 */
public class CardInfoFilter {

    public enum Filter {
        LOGICAL_NUMBER,
        BALANCE,
        PAYMENT_HISTORY
    }

    /**
     * 默认 Filter 过滤器
     */
    public static final Set<Filter> DEFAULT_FILTERS = new HashSet<Filter>();

    public static final Set<Filter> NO_HISTORY_FILTERS = new HashSet<Filter>();

    public static final Set<Filter> NO_BALANCE_FILTERS = new HashSet<Filter>();

    public static final Set<Filter> LOGICAL_NUMBER_FILTERS = new HashSet<Filter>();

    static {
        DEFAULT_FILTERS.add(Filter.BALANCE);
        DEFAULT_FILTERS.add(Filter.LOGICAL_NUMBER);
        DEFAULT_FILTERS.add(Filter.PAYMENT_HISTORY);

        // Derived sets copy DEFAULT_FILTERS, so this must follow the adds above; NO_HISTORY ends
        // as LOGICAL_NUMBER and BALANCE.
        NO_HISTORY_FILTERS.addAll(DEFAULT_FILTERS);
        NO_HISTORY_FILTERS.remove(Filter.PAYMENT_HISTORY);

        NO_BALANCE_FILTERS.addAll(DEFAULT_FILTERS);
        NO_BALANCE_FILTERS.remove(Filter.BALANCE);

        LOGICAL_NUMBER_FILTERS.add(Filter.LOGICAL_NUMBER);
    }
}
