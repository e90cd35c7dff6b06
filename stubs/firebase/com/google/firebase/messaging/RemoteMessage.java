// Stand-in for Firebase Cloud Messaging's pushed message (not the real library): built by
// whoever delivers a push.
package com.google.firebase.messaging;

public class RemoteMessage {
    private final String from;
    private final Notification notification;

    public RemoteMessage(String from, Notification notification) {
        this.from = from;
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String clickAction;

        public Notification(String title, String body, String clickAction) {
            this.title = title;
            this.body = body;
            this.clickAction = clickAction;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getClickAction() {
            return clickAction;
        }
    }
}
