/*
 * Holds one status file's path and is Serializable so that lists of it can travel as Intent
 * extras.
 */
package app.status;

import java.io.Serializable;

public class StatusFile implements Serializable {
    public String path;
}
