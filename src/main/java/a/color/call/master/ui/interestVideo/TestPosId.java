/*
 * Defines one constant whose long ID is parsed from the string that O000000o_2.O00000o0() returns.
 */
package a.color.call.master.ui.interestVideo;

import net.idik.lib.cipher.so.O000000o_2;

public enum TestPosId {
    POSID_ENTRY_TYPE(Long.parseLong(O000000o_2.O00000o0()));

    TestPosId(long posId) {
        this.posId = posId;

    }

    public long posId;
}
