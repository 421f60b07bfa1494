/*
 * Holds one signed-in account: its username, its current OAuth token, and the profile, memberships
 * and notification data cached for it. Identity rests on the username alone, compared without
 * regard to case, so two User objects with different tokens but the same name are equal and hash
 * alike. Setters overwrite the cached data in place, and getProfile(true) also sends a profile
 * request through PdnRequestManager.
 */
package com.solvanor.pdn.data;

import com.solvanor.pdn.data.membership.Memberships;
import com.solvanor.pdn.data.profile.OAuthTokenResult;
import com.solvanor.pdn.data.profile.Profile;
import com.solvanor.pdn.data.profile.ProfileNotifications;
import com.solvanor.pdn.network.manager.PdnRequestManager;
import com.solvanor.pdn.network.request.impl.profile.GetProfileRequest;
import com.solvanor.pdn.utils.StringUtils;

public class User {

    /**
     * Final because equals and hashCode depend on it; if it could change, the object would be lost
     * in hash-based collections.
     */
    private final String username;
    private OAuthTokenResult authTokenResult;
    private Profile profile;
    private Memberships memberships;
    private ProfileNotifications profileNotifications;
    private boolean isAuthenticating;

    public User(OAuthTokenResult authTokenResult, String username) {
        this.authTokenResult = authTokenResult;
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public OAuthTokenResult getAuthTokenResult() {
        return authTokenResult;
    }

    public Profile getProfile() {
        return getProfile(false);
    }

    /**
     * Hands a GetProfileRequest to PdnRequestManager.executeRequest and then returns the field as
     * it stands when that call returns.
     */
    public Profile getProfile(boolean refreshProfile) {

        if (refreshProfile)
            PdnRequestManager.executeRequest(new GetProfileRequest());

        return profile;
    }

    public Memberships getMemberships() {
        return memberships;
    }

    public ProfileNotifications getProfileNotifications() {
        return profileNotifications;
    }

    public boolean isAuthenticating() {
        return isAuthenticating;
    }

    /**
     * Storing a token also clears isAuthenticating, so setAuthenticating(true) marks the start of
     * a token request and this setter ends it.
     */
    public void setAuthTokenResult(OAuthTokenResult authTokenResult) {
        this.authTokenResult = authTokenResult;
        this.isAuthenticating = false;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setMemberships(Memberships memberships) {
        this.memberships = memberships;
    }

    public void setProfileNotifications(ProfileNotifications profileNotifications) {
        this.profileNotifications = profileNotifications;
    }

    public void setAuthenticating(boolean isAuthenticating) {
        this.isAuthenticating = isAuthenticating;
    }

    @Override
    public int hashCode() {
        // Case-insensitive so that it agrees with equals; "ABC" and "abc" are equal and must give
        // the same hash.
        return StringUtils.hashCodeIgnoreCase(username);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        User user = (User) obj;
        // A null username on this object throws NullPointerException here.
        return username.equalsIgnoreCase(user.username);
    }
}
