/* Stand-in for the RongCloud IMLib's MessageContent (not served by any registry): the body of a
 * message. A subclass carries @MessageTag, encodes itself with encode() and has a public
 * constructor taking those bytes back, through which each reader gets its own copy. */
package io.rong.imlib.model;

import android.os.Parcelable;

import java.util.List;

public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();

    /** The words a text search would match; null for content that has none. */
    public List<String> getSearchableWord() {
        return null;
    }
}
