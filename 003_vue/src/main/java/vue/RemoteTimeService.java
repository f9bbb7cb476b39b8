/*
 * Declares the remote contract for a central time service. Callers read its clock, environment
 * name and production flag, authorize and record update attempts, and submit batch request bytes
 * with a cryptogram and IV. Every operation can fail with RemoteException or LoggedException.
 */
package vue;

import java.rmi.Remote;
import java.rmi.RemoteException;

import vue.core.util.LoggedException;
import vue.type.AuthorizedUpdateStatus;

public interface RemoteTimeService extends Remote {

    public abstract int authorizeUpdate(
        int id,
        String environment,
        String version,
        boolean ignoreTolerance
    ) throws IllegalArgumentException, LoggedException, RemoteException;

    public abstract byte[] executeBatch(
        byte[] requestData,
        byte[] cryptogram,
        byte[] ivSpec
    ) throws LoggedException, RemoteException;

    public abstract String getEnvironmentName() throws LoggedException, RemoteException;

    /**
     * Returns the server clock, from which TimeSync subtracts System.currentTimeMillis to derive
     * its offset.
     */
    public abstract long getTime() throws LoggedException, RemoteException;

    public abstract boolean inProduction() throws LoggedException, RemoteException;

    public abstract void recordUpdateFailure(int id, String message) throws IllegalArgumentException, LoggedException, RemoteException;

    public abstract void recordUpdateStatus(int id, AuthorizedUpdateStatus status) throws IllegalArgumentException, LoggedException, RemoteException;

}
