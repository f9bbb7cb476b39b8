package vue.type;

/**
 * Status of an authorized update, as reported to
 * {@link vue.RemoteTimeService#recordUpdateStatus(int, AuthorizedUpdateStatus)}.
 * No status value is named by any caller in this program.
 */
public enum AuthorizedUpdateStatus
{
}
