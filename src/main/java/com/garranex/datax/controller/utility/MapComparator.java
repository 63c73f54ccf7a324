/*
 * Orders maps by the value stored under one key, for sorting lists of maps.
 */
package com.garranex.datax.controller.utility;

import java.util.Comparator;
import java.util.Map;

public class MapComparator implements Comparator<Map<String, Object>>
{
    private final String key;
    private final boolean isString;
    /**
     * 0 sorts ascending and 1 descending; any other value makes every pair compare equal.
     */
    private final int sortBy;

    public MapComparator(String key, int sortBy,boolean isString)
    {
        this.key = key;
        this.sortBy = sortBy;
        this.isString = isString;
    }

    public int compare(Map<String, Object> first,
                       Map<String, Object> second)
    {
        // Kept per call so concurrent comparisons do not share it; an unmatched sortBy returns 0.
        int result = 0;
        // Numeric mode casts the value to String and parses it as an int, so a missing key or
        // non-numeric text throws NumberFormatException; in ascending order, 9 sorts before 10.
        if(sortBy == 0 && !isString){
            Integer firstValue = Integer.parseInt((String) first.get(key));
            Integer secondValue = Integer.parseInt((String) second.get(key));

            result = firstValue.compareTo(secondValue);//ascending
        }
        else if(sortBy == 1 && !isString){
            Integer firstValue = Integer.parseInt((String) first.get(key));
            Integer secondValue = Integer.parseInt((String) second.get(key));

            result = secondValue.compareTo(firstValue);//descending
        }
        else if(sortBy == 1 && isString){
            String firstValue = (String) first.get(key);
            String secondValue = (String) second.get(key);

            result = secondValue.compareTo(firstValue);//descending
        }

        else if(sortBy == 0 && isString){
            String firstValue = (String) first.get(key);
            String secondValue = (String) second.get(key);
            result = firstValue.compareTo(secondValue);//ascending

        }
        return result;

    }
}
