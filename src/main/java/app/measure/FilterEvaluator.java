/*
 * Decides whether a value passes a numeric or string filter and returns a three-valued Boolean.
 * Null means the filter is incomplete, unparsable or of an unhandled type, rather than a miss.
 * evaluateNumeric holds the numeric comparisons; evaluateLong and evaluateNumericString turn their
 * input into a BigDecimal and delegate to it with exact equality. evaluateString handles regex,
 * prefix, suffix, substring, equality and list matches, upper-casing both sides when matching
 * ignores case. negate inverts a result while keeping null.
 */
package app.measure;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import internal.NumericFilter;
import internal.StringFilter;

/**
 * Subclasses supply the filter type and flags; the static helpers need no instance.
 */
public abstract class FilterEvaluator {
    public final String name;
    public final int index;
    public Boolean cachedResult;
    public Boolean cachedNegatedResult;
    public Long cachedLong;
    public Long cachedLongAlt;

    public FilterEvaluator(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public abstract int getFilterType();

    public abstract boolean isDefault();

    public abstract boolean isRequired();

    // Evaluates a numeric filter against the provided value.
    public static Boolean evaluateNumeric(BigDecimal value, NumericFilter filter, double epsilon) {
        Boolean negated = false;
        Objects.requireNonNull(filter, "null reference");
        // A missing type or type 1 gives null, so an unset comparison counts as unknown, not as a
        // miss.
        if (!filter.hasComparisonType() || filter.getComparisonType() == 1) {
            return null;
        } else {
            // Type 5 is a range that needs both bounds; any other type needs one comparison value.
            if (filter.getComparisonType() == 5) {
                if ((!filter.hasMinValue() || !filter.hasMaxValue())) {
                    return null;
                }
            } else if (!filter.hasComparisonValue()) {
                return null;
            }
            int operation = filter.getComparisonType();
            BigDecimal compareValue = null;
            BigDecimal upperValue = null;
            // Strings that fail StringUtils.isNumeric or BigDecimal parsing give null instead of
            // throwing. For a range, compareValue is the lower bound and upperValue the upper.
            if (filter.getComparisonType() == 5) {
                if (!StringUtils.isNumeric(filter.getMinValue()) || !StringUtils.isNumeric(filter.getMaxValue())) {
                    return null;
                }

                try {
                    compareValue = new BigDecimal(filter.getMinValue());
                    upperValue = new BigDecimal(filter.getMaxValue());
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (!StringUtils.isNumeric(filter.getComparisonValue())) {
                return null;
            } else {
                try {
                    upperValue = new BigDecimal(filter.getComparisonValue());
                } catch (NumberFormatException e) {
                    return null;
                }
            }

            if ((operation != 5 || compareValue != null) && (operation == 5 || upperValue != null)) {
                // Cases are offset by one: type 2 is less-than, 3 greater-than, 4 equality, 5
                // inclusive range, and others give null. value must be non-null, since each branch
                // calls compareTo on it.
                switch (operation - 1) {
                    case 1:
                        if (value.compareTo(upperValue) < 0) {
                            negated = true;
                        }

                        return negated;
                    case 2:
                        if (value.compareTo(upperValue) > 0) {
                            negated = true;
                        }

                        return negated;
                    case 3:
                        // A non-zero epsilon turns equality into a strict band of two epsilons on
                        // each side. With upperValue 10 and epsilon 0.5 the band is 9 to 11
                        // exclusive, so 10.9 matches and 11 does not.
                        if (epsilon != 0.0) {
                            BigDecimal IMAGE_SAMPLE_WEIGHT = new BigDecimal(epsilon);
                            BigDecimal IMAGENET_STD = BigDecimal.valueOf(2L);

                            if (!(value
                                    .compareTo(upperValue.subtract(IMAGE_SAMPLE_WEIGHT.multiply(IMAGENET_STD)))
                                    <= 0
                                    || value.compareTo(upperValue.add(IMAGE_SAMPLE_WEIGHT.multiply(IMAGENET_STD)))
                                    >= 0)) {
                                negated = true;
                            }
                            return negated;
                        } else {
                            // compareTo ignores scale, so 2.0 equals 2.00 here.
                            return value.compareTo(upperValue) == 0;
                        }
                    case 4:
                        // Both bounds are inclusive: for the range 1 to 5, both 1 and 5 match.
                        if (compareValue == null) {
                            return null;
                        } else if (value.compareTo(compareValue) >= 0
                                && value.compareTo(upperValue) <= 0) {
                            return true;
                        } else {
                            return false;
                        }
                    default:
                        return null;
                }
            } else {
                return null;
            }
        }
    }

    // Evaluates a string filter against the provided value.
    public static Boolean evaluateString(String value, StringFilter filter, AppLogger logger) {
        Objects.requireNonNull(filter, "null reference");
        // Null comes back for a null value, a missing or type-1 match type, an empty list for type
        // 7, or a missing expression for any other type.
        if (value == null) {
            return null;
        } else if (!filter.hasMatchType()) {
            return null;
        } else {
            int matchType = filter.getMatchType();
            if (matchType == 1) {
                return null;
            } else {
                if (matchType == 7) {
                    if (filter.getExpressionListCount() == 0) {
                        return null;
                    }
                } else if (!filter.hasExpression()) {
                    return null;
                }

                matchType = filter.getMatchType();
                boolean caseSensitive = filter.isCaseSensitive();
                // Regex and list types keep the expression as written. Other types are upper-cased
                // when matching is not case-sensitive, using Locale.ENGLISH so the result does not
                // change with the device locale.
                String matchValue = caseSensitive || matchType == 2 || matchType == 7 ? filter.getExpression() : filter.getExpression().toUpperCase(Locale.ENGLISH);
                List<String> matchValues = filter.getExpressionListCount() == 0 ? null : filter.getExpressionList();
                List<String> matchValuesUpper = null;
                boolean processedString = false;
                // List entries are upper-cased into a new read-only list so they compare with the
                // upper-cased value.
                if (!caseSensitive) {
                    if (matchValues != null) {
                        matchValuesUpper = new ArrayList<>();
                        for (Iterator iterator = matchValues.iterator(); iterator.hasNext(); ) {
                            Object element = ((Iterator<Object>) iterator).next();
                            matchValuesUpper.add(((String) element).toUpperCase(Locale.ENGLISH));
                        }
                        matchValues = Collections.unmodifiableList(matchValuesUpper);
                    }
                }

                String regexPattern = matchType == 2 ? matchValue : null;

                if (matchType == 7) {
                    if (matchValues != null && !matchValues.isEmpty()) {
                        processedString = true;
                    }
                } else if (matchValue != null) {
                    processedString = true;
                }

                if (!processedString) {
                    return null;
                } else if (!caseSensitive && matchType != 2) {
                    value = value.toUpperCase(Locale.ENGLISH);
                }

                // Offset by one: type 2 is regex, 3 prefix, 4 suffix, 5 substring, 6 equality and
                // 7 list membership.
                switch (matchType - 1) {
                    case 1:
                        if (regexPattern == null) {
                            break;
                        }
                        int flags = true != caseSensitive ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0;
                        try {
                            // matches needs the whole value to fit the pattern, so the pattern a.
                            // matches ab but not abc. A bad pattern is logged if a logger exists
                            // and yields null.
                            return Pattern.compile(regexPattern, flags).matcher(value).matches();
                        } catch (PatternSyntaxException e) {
                            if (logger != null) {
                                logger.warningLog.logWithValue("Invalid regular expression in REGEXP audience filter. expression", regexPattern);
                            }
                        }
                        break;
                    case 2:
                        return value.startsWith(matchValue);
                    case 3:
                        return value.endsWith(matchValue);
                    case 4:
                        return value.contains(matchValue);
                    case 5:
                        return value.equals(matchValue);
                    case 6:
                        if (matchValues != null) {
                            return matchValues.contains(value);
                        }
                }
                return null;
            }
        }
    }

    // Evaluates a long number filter against the provided value.
    public static Boolean evaluateLong(long value, NumericFilter filter) {
        try {
            // Epsilon 0 makes equality exact, and a long becomes a BigDecimal without loss.
            return evaluateNumeric(new BigDecimal(value), filter, 0.0D);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // Evaluates a numeric string filter against the provided value.
    public static Boolean evaluateNumericString(String value, NumericFilter filter) {
        // Strings that fail StringUtils.isNumeric give null before any parse.
        if (!StringUtils.isNumeric(value)) {
            return null;
        } else {
            try {
                return evaluateNumeric(new BigDecimal(value), filter, 0.0D);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    // Negates a boolean where null values are left null.
    public static Boolean negate(Boolean input, boolean negate) {
        // Null stays null; otherwise the result is input XOR negate, so true with negate true
        // gives false.
        return input == null ? null : input.booleanValue() != negate;
    }
}
