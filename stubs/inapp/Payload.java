// Stand-in for firebase-inappmessaging's model Action, the action of a clicked message (FIAM is not
// served), under the invented name a FIAM branch of app.events.StyleClickHandler uses.
package inapp;

public final class Payload {
}
