/*
 * Checked exception that carries an optional message and no other state.
 */
package com.quarero.anatomy.exceptions;

public class AnatomyException extends Exception 
{
    public AnatomyException() { }
    
    public AnatomyException(String message)
    {
       super(message);
    }
}
