/*
 * Holds the shared back-route key constant, read from StringLookup.
 */
package com.xm.ark.model;

import com.obraren.step_obraren.StringLookup;

public interface IBusinessConsts {

	String KEY_BACK_ROUTE = StringLookup.lookup("");
}
