/*
 * Read-only login result made Parcelable so it can travel in an Intent extra. Its four fields are
 * set only from a Parcel and are read back through getters.
 */
package com.bratazo.kolawoleo.jac_native.model.login_response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The login answer; it travels to HomeActivity as the "login_extra" extra.
 */
public class LoginResponse implements Parcelable {
    private int id;
    private String email;
    private String firstName;
    private String authToken;

    /**
     * Reads must follow writeToParcel's order exactly: one int, then three strings. Reordering
     * either side shifts values into the wrong fields, for example the token into firstName.
     */
    protected LoginResponse(Parcel in) {
        id = in.readInt();
        email = in.readString();
        firstName = in.readString();
        authToken = in.readString();
    }

    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(Parcel in) {
            return new LoginResponse(in);
        }

        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getAuthToken() {
        return authToken;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(authToken);
    }
}
