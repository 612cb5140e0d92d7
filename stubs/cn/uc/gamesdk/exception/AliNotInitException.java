// Stand-in for the UC game SDK's exception for a call made before initSdk.
package cn.uc.gamesdk.exception;

public class AliNotInitException extends Exception {
}
