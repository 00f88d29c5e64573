// Stand-in for a Media3 legacy-stub session task.
package session;

public class StubCommand {
    public final LegacyStub stub;
    public final int command;

    public StubCommand(LegacyStub stub, int command) {
        this.stub = stub;
        this.command = command;
    }
}
