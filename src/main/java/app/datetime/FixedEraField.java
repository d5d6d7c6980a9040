package app.datetime;

import java.util.Locale;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationFieldType;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.field.UnsupportedDurationField;

import checks.Preconditions;
import timebase.BaseTimeField;
import timecore.TimeDuration;

/** Era field with the single value 1, shown as the given text. */
public final class FixedEraField extends BaseTimeField
{
    public final String text;

    public FixedEraField(String text)
    {
        super(DateTimeFieldType.b);
        this.text = text;
    }

    @Override
    public int getMaximumValue()
    {
        return 1;
    }

    @Override
    public int getMinimumValue()
    {
        return 1;
    }

    @Override
    public long roundCeiling(long instant)
    {
        // The ceiling of the only era is the largest representable instant.
        return Long.MAX_VALUE;
    }

    @Override
    public long roundFloor(long instant)
    {
        // The floor of the only era is the smallest representable instant; the half-rounding
        // methods below give the same.
        return Long.MIN_VALUE;
    }

    @Override
    public long roundHalfFloor(long instant)
    {
        return Long.MIN_VALUE;
    }

    @Override
    public long roundHalfCeiling(long instant)
    {
        return Long.MIN_VALUE;
    }

    @Override
    public long roundHalfEven(long instant)
    {
        return Long.MIN_VALUE;
    }

    @Override
    public boolean isLenient()
    {
        return false;
    }

    @Override
    public TimeDuration getRangeDurationField()
    {
        return null;
    }

    @Override
    public TimeDuration getDurationField()
    {
        return UnsupportedDurationField.m(DurationFieldType.b);
    }

    @Override
    public long set(long instant, int value)
    {
        // Only 1 passes; the instant is returned unchanged.
        Preconditions.verifyValueBounds(this, value, 1, 1);
        return instant;
    }

    @Override
    public long set(long instant, String text, Locale locale)
    {
        // Exact, case-sensitive match on the era text, or the digit "1".
        if (this.text.equals(text) || "1".equals(text))
        {
            return instant;
        }

        throw new IllegalFieldValueException(DateTimeFieldType.b, text);
    }

    @Override
    public int get(long instant)
    {
        return 1;
    }

    @Override
    public String getAsText(int value, Locale locale)
    {
        return text;
    }

    @Override
    public int getMaximumTextLength(Locale locale)
    {
        return text.length();
    }
}
