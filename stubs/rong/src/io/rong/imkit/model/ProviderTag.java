/* Stand-in for RongCloud IMKit's ProviderTag (not served by any registry): on a MessageProvider,
 * the MessageContent type it draws and how the chat places its rows. */
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    /** Shows the sender above the message. */
    boolean showPortrait() default true;

    /** Centres the row instead of putting it on the sender's side. */
    boolean centerInHorizontal() default false;
}
