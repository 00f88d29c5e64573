// Stand-in for Play Services OnSuccessListener (no member of it is called here).
package tasks;

public interface SuccessConsumer {
}
