/* Stand-in for RongCloud's TextMessage (not served by any registry): a plain text message, what
 * the chat's input bar sends. */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * This stub encodes the text as bare UTF-8 bytes and reads them back the same way, unlike
 * RongCloud's TextMessage, which encodes a JSON object with the text under "content".
 */
@MessageTag("RC:TxtMsg")
public class TextMessage extends MessageContent {
    private final String mContent;

    public TextMessage(byte[] data) {
        mContent = new String(data, StandardCharsets.UTF_8);
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text.getBytes(StandardCharsets.UTF_8));
    }

    public String getContent() {
        return mContent;
    }

    @Override
    public byte[] encode() {
        return mContent.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public List<String> getSearchableWord() {
        return Collections.singletonList(mContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mContent);
    }
}
