package app.datetime;

import org.joda.time.DateTimeFieldType;
import org.joda.time.chrono.GregorianChronology;

import checks.Preconditions;
import timebase.WrappedTimeField;
import timecore.TimeDuration;
import timecore.TimeField;

/** Year of era: the absolute value of the wrapped Gregorian year. */
public class YearOfEraField extends WrappedTimeField
{
    public static final TimeField INSTANCE = new YearOfEraField();

    public YearOfEraField()
    {
        super(GregorianChronology.w0.T, DateTimeFieldType.q);
    }

    @Override
    public long add(long instant, int value)
    {
        return wrappedField.add(instant, value);
    }

    @Override
    public long add(long instant, long value)
    {
        return wrappedField.add(instant, value);
    }

    @Override
    public int get(long instant)
    {
        int year = wrappedField.get(instant);
        // Example: a wrapped year of -5 reads as 5.
        return year < 0 ? -year : year;
    }

    @Override
    public int getMaximumValue() {
        return wrappedField.getMaximumValue();
    }

    @Override
    public int getMinimumValue() {
        return 0;
    }

    @Override
    public TimeDuration getRangeDurationField() {
        return GregorianChronology.w0.A;
    }

    @Override
    public long set(long instant, int year) {
        // Checked before the sign is applied, so negative input is rejected. Example: setting 12
        // on an instant in year -3 gives year -12.
        Preconditions.verifyValueBounds(this, year, 0, getMaximumValue());
        // Keep the sign of the current year
        int current = wrappedField.get(instant);
        if (current < 0) {
            year = -year;
        }
        return super.set(instant, year);
    }

    @Override
    public long remainder(long instant)
    {
        return wrappedField.remainder(instant);
    }

    @Override
    public long roundCeiling(long instant)
    {
        return wrappedField.roundCeiling(instant);
    }

    @Override
    public long roundFloor(long instant)
    {
        return wrappedField.roundFloor(instant);
    }


}
