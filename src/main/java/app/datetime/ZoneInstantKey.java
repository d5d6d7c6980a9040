/*
 * An immutable value combining a time zone, an instant and an integer offset so the triple can
 * serve as a hash key. equals and hashCode use the same three fields, and both treat a null zone
 * or instant as a value of its own.
 */
package app.datetime;

import org.joda.time.DateTimeZone;
import org.joda.time.Instant;

public class ZoneInstantKey
{
    public final DateTimeZone zone;
    public final Instant instant;
    public final int offset;

    public ZoneInstantKey(DateTimeZone zone, Instant instant, int offset)
    {
        this.zone = zone;
        this.instant = instant;
        this.offset = offset;
    }

    @Override
    public boolean equals(Object obj)
    {

        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (!(obj instanceof ZoneInstantKey))
        {
            return false;
        }
        ZoneInstantKey other = (ZoneInstantKey) obj;
        // Null instants equal only each other; the checks run instant, offset, then zone,
        // returning at the first difference.
        if (this.instant == null)
        {
            if (other.instant != null)
            {
                return false;
            }
        }
        else if (!this.instant.equals(other.instant))
        {
            return false;
        }
        if (this.offset != other.offset)
        {
            return false;
        }
        if (this.zone == null)
        {
            if (other.zone != null)
            {
                return false;
            }
        }
        else if (!this.zone.equals(other.zone))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Example: a null zone and instant with offset 0 give ((1·31+0)·31+0)·31+0 = 29791.
        int result = 1;
        result = 31 * result + (this.instant == null ? 0 : this.instant.hashCode());
        result = 31 * result + this.offset;
        result = 31 * result + (this.zone == null ? 0 : this.zone.hashCode());
        return result;
    }
}
