/*
 * Adds two constant colors, colorL and colorDeferred, to the base palette; neither is declared in
 * DPTheme.
 */
package com.dalvarex.dakabao.aapicker;

public class DPCNTheme extends DPBaseTheme {

    public DPCNTheme() {
        super();
    }

    public int colorL() {
        return 0xEE888888;
    }

    public int colorDeferred() {
        return 0x50B48172;
    }

}
