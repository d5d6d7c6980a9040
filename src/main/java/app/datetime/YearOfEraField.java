/*
 * Presents the UTC Gregorian year as a non-negative year within its era. Reads drop the sign, and
 * writes keep whichever sign the instant already had. Adding, rounding and remainders pass
 * straight to the wrapped signed year field.
 */
package app.datetime;

import org.joda.time.DateTimeField;
import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.chrono.GregorianChronology;
import org.joda.time.field.DecoratedDateTimeField;
import org.joda.time.field.FieldUtils;

/** Year of era: the absolute value of the wrapped Gregorian year. */
public class YearOfEraField extends DecoratedDateTimeField
{
    public static final DateTimeField INSTANCE = new YearOfEraField();

    public YearOfEraField()
    {
        super(GregorianChronology.getInstanceUTC().year(), DateTimeFieldType.yearOfEra());
    }

    @Override
    public long add(long instant, int value)
    {
        // Adds to the signed year, so adding 2 to year -1 gives year 1, which get then reports as
        // 1 in the later era.
        return getWrappedField().add(instant, value);
    }

    @Override
    public long add(long instant, long value)
    {
        return getWrappedField().add(instant, value);
    }

    @Override
    public int get(long instant)
    {
        int year = getWrappedField().get(instant);
        // Example: year -5 reads as 5, and year 0 reads as 0, matching the minimum of 0.
        return year < 0 ? -year : year;
    }

    @Override
    public int getMaximumValue() {
        return getWrappedField().getMaximumValue();
    }

    @Override
    public int getMinimumValue() {
        return 0;
    }

    @Override
    public DurationField getRangeDurationField() {
        return GregorianChronology.getInstanceUTC().eras();
    }

    @Override
    public long set(long instant, int year) {
        FieldUtils.verifyValueBounds(this, year, 0, getMaximumValue());
        // Keep the sign of the current year
        int current = getWrappedField().get(instant);
        // Example: with the current year -5, set(instant, 3) stores -3, keeping the instant before
        // year 0; the bounds were checked on the unsigned 3.
        if (current < 0) {
            year = -year;
        }
        return super.set(instant, year);
    }

    @Override
    public long remainder(long instant)
    {
        return getWrappedField().remainder(instant);
    }

    @Override
    public long roundCeiling(long instant)
    {
        return getWrappedField().roundCeiling(instant);
    }

    @Override
    public long roundFloor(long instant)
    {
        return getWrappedField().roundFloor(instant);
    }


}
