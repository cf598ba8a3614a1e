/*
 * Holds a single raw constant, frog, equal to 2131034112.
 */
package cn.alrotra.gt;

public final class R$raw {
    public static final int frog = 2131034112;
}
