/*
 * Showroom car that can be parcelled between screens. The empty constructor leaves every field at
 * its default, the Parcel constructor and writeToParcel mirror each other, and toString gives a
 * short label made of type and model.
 */
package com.bratazo.kolawoleo.jac_native.model.showroomList;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A showroom car: its type and model, its image (name and path) and the link to its details page.
 */
public class CarshowroomResponse implements Parcelable {
    private int id;
    private String type;
    private String model;
    private String imageName;
    private String path;
    private String link;

    /**
     * Leaves id at 0 and the five strings null; with no setters, only a Parcel or reflection can
     * fill the fields.
     */
    public CarshowroomResponse() {
    }

    /**
     * Fields are read in the order writeToParcel writes them (id, type, model, imageName, path,
     * link), so both sides must change together.
     */
    protected CarshowroomResponse(Parcel in) {
        id = in.readInt();
        type = in.readString();
        model = in.readString();
        imageName = in.readString();
        path = in.readString();
        link = in.readString();
    }

    public static final Creator<CarshowroomResponse> CREATOR = new Creator<CarshowroomResponse>() {
        @Override
        public CarshowroomResponse createFromParcel(Parcel in) {
            return new CarshowroomResponse(in);
        }

        @Override
        public CarshowroomResponse[] newArray(int size) {
            return new CarshowroomResponse[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getModel() {
        return model;
    }

    public String getImageName() {
        return imageName;
    }

    public String getPath() {
        return path;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(model);
        dest.writeString(imageName);
        dest.writeString(path);
        dest.writeString(link);
    }

    @Override
    public String toString() {
        // Type "JAC" and model "T6" give "JAC T6"; with no model the label reads "JAC null".
        return type + " " + model;
    }
}
