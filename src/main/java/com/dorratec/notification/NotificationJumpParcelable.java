package com.dorratec.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlerex.network.proto.PushPayload;

public class NotificationJumpParcelable implements Parcelable {

    public NotificationJumpParcelable(PushPayload data) {
        super();
        this.data = data;
    }

    public static final Parcelable.Creator<NotificationJumpParcelable> CREATOR = new NotificationJumpParcelableCreator();

    public PushPayload data = null;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout: a presence byte. If it is 1, then the type int and a status-update byte. If that
     * byte is 1, then the status int and the link string. Readers must keep this order.
     */
    @Override
    public void writeToParcel(Parcel out, int flag) {
        if (data == null) {
            out.writeByte((byte) 0);
            return ;
        }
        out.writeByte((byte) 1);
        out.writeInt(data.getType());
        if (data.getStatusUpdate() != null) {
            out.writeByte((byte) 1);
            out.writeInt(data.getStatusUpdate().getStatus());
            out.writeString(data.getStatusUpdate().getMode().asString());
        } else {
            out.writeByte((byte) 0);
        }
    }

}
