/*
 * A Joda-Time era field that pins every instant to one era numbered 1, labelled with a
 * caller-supplied text. Reads always give 1. Writes accept only 1 or that text and leave the
 * instant unchanged. Rounding spans the whole long range, so the single era covers all time.
 */
package app.datetime;

import java.util.Locale;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.DurationFieldType;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.field.BaseDateTimeField;
import org.joda.time.field.FieldUtils;
import org.joda.time.field.UnsupportedDurationField;

/** Era field with the single value 1, shown as the given text. */
public final class FixedEraField extends BaseDateTimeField
{
    public final String text;

    public FixedEraField(String text)
    {
        super(DateTimeFieldType.era());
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
        // The one era has no end, so the ceiling is the largest instant; every floor-style
        // rounding below returns Long.MIN_VALUE as the era's start.
        return Long.MAX_VALUE;
    }

    @Override
    public long roundFloor(long instant)
    {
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
    public DurationField getRangeDurationField()
    {
        return null;
    }

    @Override
    public DurationField getDurationField()
    {
        return UnsupportedDurationField.getInstance(DurationFieldType.eras());
    }

    @Override
    public long set(long instant, int value)
    {
        // Any value other than 1, such as 0 or 2, makes verifyValueBounds throw
        // IllegalFieldValueException; a value of 1 changes nothing.
        FieldUtils.verifyValueBounds(this, value, 1, 1);
        return instant;
    }

    @Override
    public long set(long instant, String text, Locale locale)
    {
        // Matching against text is case-sensitive, and "1" is also accepted; null or any other
        // string falls through to the exception.
        if (this.text.equals(text) || "1".equals(text))
        {
            return instant;
        }

        throw new IllegalFieldValueException(DateTimeFieldType.era(), text);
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
