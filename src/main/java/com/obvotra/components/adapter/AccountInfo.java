package com.obvotra.components.adapter;

/**
 * One account row of the drawer's account spinner: icon, name and email.
 */
public class AccountInfo {
    /**
     * A drawable resource id for the account's icon.
     */
    private final int iconRes;
    private final String name;
    private final String email;

    /**
     * Values are kept as given; null name or email is not checked.
     */
    public AccountInfo(int iconRes, String name, String email) {
        this.iconRes = iconRes;
        this.name = name;
        this.email = email;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
