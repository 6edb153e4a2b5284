// Stand-in for TalkingData's account.
package com.tendcloud.tenddata;

public class TDGAAccount {
    public enum AccountType {
        ANONYMOUS
    }

    public static TDGAAccount setAccount(String accountId) {
        return new TDGAAccount();
    }

    /**
     * Ignored here; TalkingData stores the account type.
     */
    public void setAccountType(AccountType type) {
    }
}
