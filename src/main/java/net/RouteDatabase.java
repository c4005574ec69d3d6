package net;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Route;

/** A blacklist of failed routes to avoid when creating a new connection to a target address. */
public final class RouteDatabase {
  /**
   * Keeps insertion order; recording an already failed route again changes nothing.
   */
  public final Set failedRoutes = new LinkedHashSet();

  /** Records a failure connecting to {@code failedRoute}. */
  public synchronized void failed(Route failedRoute) {
    failedRoutes.add(failedRoute);
  }

  /** Records success connecting to {@code route}. */
  public synchronized void connected(Route route) {
    // One success clears the route, so shouldPostpone returns false for it afterward.
    failedRoutes.remove(route);
  }

  /** Returns true if {@code route} has failed recently and should be avoided. */
  public synchronized boolean shouldPostpone(Route route) {
    return failedRoutes.contains(route);
  }
}
