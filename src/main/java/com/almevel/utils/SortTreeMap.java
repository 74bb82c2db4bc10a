/*
 * TreeMap that orders keys by String.compareTo; each key is cast to String when compared, so a
 * non-String key throws ClassCastException.
 */
package com.almevel.utils;

import java.util.Comparator;
import java.util.TreeMap;

/**
 * Desc: 按字符串比较键的TreeMap
 */
public class SortTreeMap<K, V> extends TreeMap<K, V>
{

    public SortTreeMap()
    {

        super(new Comparator<K>()
        {
            public int compareStrings(String o1, String o2)
            {
                return o1.compareTo(o2);
            }

            @Override
            public int compare(K o1, K o2)
            {
                return compareStrings((String) o1, (String) o2);
            }
        });
    }

}
