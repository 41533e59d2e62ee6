/*
 * Holds one shared set of process names, built once from three StringLookup values; duplicate
 * values collapse into one entry.
 */
package com.xm.ark.adcore.global;

import com.obraren.step_obraren.StringLookup;

import java.util.HashSet;
import java.util.Set;

public interface IProcess {


    Set<String> processNames = new HashSet<String>() {{
        add(StringLookup.lookup(""));
        add(StringLookup.lookup(""));
        add(StringLookup.lookup(""));
    }};
}
