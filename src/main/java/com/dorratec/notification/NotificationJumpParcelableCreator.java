/*
 * Rebuilds a NotificationJumpParcelable from a Parcel. It reads, in order: a presence byte for the
 * payload, the payload type, a presence byte for the status update, then the status int and the
 * mode string. A Parcel holds no field names, so this order must match the order the fields were
 * written, or values are read from the wrong positions.
 */
package com.dorratec.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlerex.network.proto.PushPayload;
import com.lorlerex.network.proto.StatusUpdate;
import com.libs.proto.core.MsgBodyBytes;

final class NotificationJumpParcelableCreator implements
    Parcelable.Creator<NotificationJumpParcelable> {

    @Override
    public NotificationJumpParcelable createFromParcel(final Parcel in) {
        return parseFromParcel(in);
    }

    @Override
    public NotificationJumpParcelable[] newArray(final int size) {
        return createArray(size);
    }

    public NotificationJumpParcelable parseFromParcel(final Parcel in) {
        NotificationJumpParcelable instance = new NotificationJumpParcelable(null);
        // A byte of 1 means a payload follows. Any other value returns the instance without
        // reading anything more.
        boolean value = in.readByte() == 1;
        if (value) {
            PushPayload data = new PushPayload();
            instance.data = data;
            data.setType(in.readInt());
            value = in.readByte() == 1;
            if (value) {
                StatusUpdate statusUpdate = new StatusUpdate();
                statusUpdate.setStatus(in.readInt());
                // The mode travels as a string and is wrapped back into message body bytes.
                statusUpdate.setMode(MsgBodyBytes.wrap(in.readString()));
                data.setStatusUpdate(statusUpdate);
            }
        }
        return instance;
    }

    public NotificationJumpParcelable[] createArray(final int size) {
        return new NotificationJumpParcelable[size];
    }

}
