CREATE DATABASE IF NOT EXISTS questions;
CREATE USER IF NOT EXISTS 'quizuser'@'localhost' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
GRANT ALL PRIVILEGES ON questions.* TO 'quizuser'@'localhost';
CREATE TABLE IF NOT EXISTS questions.users (
  username VARCHAR(255),
  password VARCHAR(255)
);
