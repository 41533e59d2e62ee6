/*
 * Option holder with an empty nested Cors type; it declares no fields or behavior.
 */
package com.obraren.tool.network.core;

public class RequestOptions {

    public static class Cors {
    }

}
