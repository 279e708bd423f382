package removebg;

/**
 * Remove-background dependency of RemoveViewModel (a Koin key); no first-commit code calls it yet.
 */
public final class RemoveBackgroundService {
}
