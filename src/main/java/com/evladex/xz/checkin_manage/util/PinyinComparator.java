/*
 * Orders Contact objects by their initial string: "@" sorts before every other initial, "#" sorts
 * after every other initial, and the rest follow String.compareTo. A null initial on either side
 * compares as equal.
 */
package com.evladex.xz.checkin_manage.util;

import com.evladex.xz.checkin_manage.entry.Contact;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Contact> {



    @Override
    public int compare(Contact o1, Contact o2) {
        if(o1.getInitial() == null || o2.getInitial() == null)
        {
            return 0;
        }
        if (o1.getInitial().equals(o2.getInitial()))
            return 0;
        if (o1.getInitial().equals("@") || o2.getInitial().equals("#"))
            return -1;
        else if (o1.getInitial().equals("#") || o2.getInitial().equals("@"))
            return 1;
        else
            return o1.getInitial().compareTo(o2.getInitial());
    }


}
